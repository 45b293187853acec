package com.sollefen.engine.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.res.ImageResources;

public abstract class Sprite {

  	/**
  	 * Static, so one call pauses animation for every sprite at once.
  	 */
  	private static boolean sUpdated = false;
  
    /**
     *Resource identifier to be loaded as tiled animations
     * */
    private ImageResources resources;
	/**
	 * Bitmap frames of the current animation.
	 * */
	public Bitmap[] frame = null;
	/**
	 * Data settings of the current grid used to animate eg.
	 * Left with respect to the screen, top, colortype...
	 * */
	public Tile tile = null;
	
	/*******************************************************************
	 * 
	 * Index of NEXT FRAME AND LOGIC CONDITION
	 * 
	 *******************************************************************/
	/**
	 * Used to inform the last frame. Also used to indicate only a range
	 * of the animation.
	 * */
	private int stop = 0;
	/**
	 * NEXT FRAME we will loaded to the tile
	 * */
	private int index = 0;
	/**
	 * Used to indicate only a range of the animation.
	 * */
	private int ini = 0;
	
	/*******************************************************************
	 * 
	 * UPDATE ANIMATION VARIABLES REFERENCES
	 * 
	 *******************************************************************/
	
	/**
	 * Counts the updates spent on the current frame; the frame advances
	 * once it reaches the rate.
	 * */
	
	private int prescaler = 0;
	private int rate = 0;
	
	/**
	 * Just to indicate if the updateAnimation() will run on all the quantity
	 * of frames
	 * */
	private boolean play = true;

    public Sprite()
    {

    }

    /**
     * Setup all the references of the resource and set them up into the Thing
     * vars.
     * @param res Is the resource identifier to be load.
     * */
    public Sprite(ImageResources res)
    {
        setAnimation(res);
    }
    
	/**
	 * Just prevent the update of the animation on update() call
	 * */
	public static void setUpdated(boolean value)
	{
		sUpdated = value;
	}
    
    /**
     * Set this object animations pointing to a different resource.
     * */
    public void setAnimation(ImageResources res)
    {
    	/**
    	 * Protection for the case where the specified res is the current one pointer
    	 * to by this object.
    	 * */
    	if(res.equals(resources))
    		return;
    	
    	resources = res;
    	
    	// The array is shared with the resource, and stop spans all of it.
    	frame = resources.image_png_bitmaps;
    	stop = frame.length;
    	// Rate returns to 0, so any rate set earlier is lost and each update advances a frame.
    	index = ini = prescaler = rate = 0;
    	play = true;
    	
    	/**
    	 * if the tile isn't declared, the programmer is just loading the animation
    	 * to a different resource, 
    	 * */
    	if(tile != null)
    		tile.setBitmap(frame[0]);
    }
    
    /**
     * This will not control a frame. Just convert the image to a single bitmap
     * */
    public void setAnimation(Bitmap image)
    {
    	// Wraps the image so that the frame index logic still applies to a single bitmap.
    	frame = new Bitmap[1];
        frame[0] = image;
        stop = frame.length;
        index = ini = prescaler = rate = 0;
        play = true;
        
        if(tile != null)
    		tile.setBitmap(image);
    }

	public Tile getTile() 
	{
		return tile;
	}

	/**
	 * Each time a new thing is added to the screen we need to call this
	 * method. Also, if the object is no longer shown to the user, the
	 * freeTile method releases the tile.
	 * */
	public void setTile(Tile tile) 
	{
		this.tile = tile;
		// Tile must not be null; the back-reference lets the tile reach this sprite.
		tile.sprite = this;
	}
	
	public void setUpTile(Tile tile)
	{
		setTile(tile);
		// Requires an animation to be loaded already.
		this.tile.bitmap = frame[0];
	}

	public void freeTile()
	{
		if(tile != null)
			tile.sprite = null;
		tile = null;
	}
	
	public void setRate(int value)
	{
		rate = value;
	}
	
	public void setXlefYtopFromXY(int screen_x, int screen_y) 
	{
		int w = frame[0].getWidth();
		int h = frame[0].getHeight();
		
		tile.xleft = screen_x - w/2;
		// screen_y counts from the bottom. With height 480, screen_y 100 and a bitmap 20 high,
		// ytop is 370.
		tile.ytop = Screen.PORTVIEW_HEIGHT - screen_y - h/2;
	}

	public Bitmap getFrame(int frame_number)
	{
		// Returns null past the end; a negative index throws.
		if(frame_number < frame.length)
			return frame[frame_number];
		else
			return null;
	}

	/**
	 * Loads the current data frame to the displayed object buffer
	 * */
	public void updateAnimation()
	{
		/**
		 * Prevent some update calls, to use only one per time.
		 * */
		if(sUpdated)
			return;
		
		if(frame == null)
        {
            return;
        }
		
		// The frame is shown before the index moves, so index always names the next frame. Tile
		// must be set whenever frames are.
		tile.bitmap = frame[index];
		
		// With rate r each frame is held for r+1 calls; rate 0 advances on every call.
		if(prescaler < rate)
			prescaler++;
		else{
			index++;
			prescaler = 0;
		}
		
		if(index >= stop && play == true)
		{
			index = ini;
		}
		else if(index >= stop && play == false)
		{
			ini = stop - 1;
			index = ini;
			play = true;
		}
	}	

	/**
	 * Set a range of frames to start from. If called simultaneously to the same arguments on consecutive loops,
	 * it will have no effect a second time on.
	 * */
	public void animateOfAtoB(int a, int b)
	{
		// Repeated calls with the same range must not restart the animation.
		if(ini == a && stop == b)
			return;

		ini = a;
		stop = b;
		index = ini;
        play = true;
	}
	
	/**
	 * Use this method to indicate that the index should loop to the first frame when it's last 
	 * executed.
	 * */
	public void play()
	{
		// The index is left where it is, so playback continues from the current frame.
		final int n = frame.length;
		if(ini == 0 && stop == n)
			return;
			
		ini = 0;
		stop = n;
		play = true;
	}
	
	/**
	 * Tell the animation to play until this frame number, and them stop at it.
	 * */
	public void gotoAndStop(int frame)
	{
		// Stop is exclusive. gotoAndStop(5) ends up holding frame 4.
		stop = frame;
        play = false;
	}
	
	public void gotoFinishAndStop()
	{
		stop = frame.length;
		play = false;
	}
	
	/**
	 * Indicate directly the frame to show up next and some time will play to the end
	 * */
	public void gotoAndPlay(int frame)
	{
		// Ignored when the frame is out of range or no tile is attached.
		if(frame < this.frame.length && tile != null)
		{
			index = frame;
			play = true;
		}
	}
	
	public int getNextFrame()
	{
		return index;
	}
	
	public boolean isFinish()
	{
		// Checks the last frame of the whole array, not the stop of the current range.
		if(index == frame.length - 1)
			return true;
		else
			return false;
	}
	
	public void draw(Canvas canvas)
	{
		// With no tile, the resulting NullPointerException is caught and nothing is drawn.
		try{
			canvas.drawBitmap(tile.bitmap, tile.xleft, tile.ytop, null);
		}catch(NullPointerException e)
		{
			
		}
	}
}
