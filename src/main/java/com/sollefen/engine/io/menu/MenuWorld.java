/*
 * Builds a level-selection page for one World. It has a background that is either an Animation or
 * a plain bitmap, one Button per level whose image depends on lock state and score, and optional
 * title and message texts. Touches are not listened to here; a press is shown through
 * setDownButton, which lays the pointer bitmap over an unlocked level. setUpWorld must run before
 * setDownButton, since only setUpWorld stores the world.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollefen.datamanager.World;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.TileText;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.LevelResources;
import com.sollefen.engine.sprite.Animation;

public class MenuWorld extends MenuBase {

	private Animation mBackGround;
	private TileText mTileText;
	private TileText mMessageText;
	private World world;
	
	public MenuWorld(){
		super();
		setListenerTouch(false);
	}

	public void setUpTitle(String title){
		mTileText = new TileText(title);
		mTileText.setParent(this);
		mTileText.setXleftYtop(Screen.dp2gp(170), Screen.dp2gp(65));
		mTileText.setPaint(TileText.factoryPaint("fonts/showcard.ttf", 25));
		mTileText.getPaint().setColor(DialogBoxelBot.TITLE_COLOR_BOXELBOT);
		mTileText.getPaint().setStyle(Paint.Style.FILL);
		mTileText.setStyleAnimation(TileText.STYLE_STATICS);
	}
	
	public void setUpMessaje(String[] message){
		// The message is placed at half the background bitmap's width, so a bitmap must already be
		// set when this is called.
		int width = this.bitmap.getWidth();

		mMessageText = new TileText(message);
		mMessageText.setParent(this);
		mMessageText.setXleftYtop(width/2, Screen.dp2gp(180));
		mMessageText.setPaint(TileText.factoryPaint("fonts/showcard.ttf", 45));
		mMessageText.setTextMarginTopButton(30);
		mMessageText.getPaint().setColor(DialogBoxelBot.MESSAGE_COLOR_BOXELBOT);
		mMessageText.getPaint().setStyle(Paint.Style.FILL);
		mMessageText.setStyleAnimation(TileText.STYLE_STATICS);
		mMessageText.setCenter();	
	}
	
	@Override
	public void setUpShape(){
		this.setOffset(Screen.dp2gp(49), Screen.dp2gp(115));
		this.setShape(3, 3,Screen.dp2gp(3), Screen.dp2gp(3));
	}
	
	@Override
	public int onTouch(MotionEventZoom event) {
		return 0;
	}
	
	public Animation getAnimation(){
		return mBackGround;
	}
	private void setUpAnimation(ImageResources arr_bmp){
		mBackGround = new Animation(arr_bmp);
		mBackGround.setTile(this);
		mBackGround.setRate(1);
	}
	
	public void setUpButton(LevelResources levelsInfo){
		
		// An animated background takes precedence; the static bitmap is used only when no
		// animation resources exist.
		if(levelsInfo.background!= null){
			this.setUpAnimation(levelsInfo.background);
		}else
			this.bitmap = levelsInfo.bmp_background;
		
	}
	
	public void setUpWorld(LevelResources levelsInfo, World world, int level){

		if(levelsInfo.background!= null){
			this.setUpAnimation(levelsInfo.background);
		}else
			this.bitmap = levelsInfo.bmp_background;
		

		int nTiles = world.getLevels();
		this.world = world;
		// The button array is replaced with one entry per level in world order, so a button index
		// equals the level index that setDownButton receives.
		button = new Button[nTiles];
		
		for(int i =0;i<nTiles;i++){
			if(world.getLevel(i).isLock()){
				button[i] = new Button(levelsInfo.bmp_lock, levelsInfo.bmp_lock);
			}else{
				int score = world.getLevel(i).getScore();
				// Scores 0 to 3 pick bmp_unlock at the same index, so score 2 uses bmp_unlock[2];
				// any other score, such as 5 or -1, falls back to bmp_unlock[0]. Up and down
				// images are the same, so a press shows no change on the button itself.
				switch(score){
					case 0:
						button[i] = new Button(levelsInfo.bmp_unlock[0], levelsInfo.bmp_unlock[0]);
					break;
					case 1:
						button[i] = new Button(levelsInfo.bmp_unlock[1], levelsInfo.bmp_unlock[1]);
						break;
					case 2:
						button[i] = new Button(levelsInfo.bmp_unlock[2], levelsInfo.bmp_unlock[2]);
						break;
						
					case 3:
						button[i] = new Button(levelsInfo.bmp_unlock[3], levelsInfo.bmp_unlock[3]);
						break;
					default:
						button[i] = new Button(levelsInfo.bmp_unlock[0], levelsInfo.bmp_unlock[0]);
					break;
				}
			}
			
		}
		
		// The pressed look is one shared pointer overlay, kept hidden until an unlocked level is
		// pressed.
		setPointer(levelsInfo.bmp_unlock_press);
		hidePointer();
		setUpShape();
		
	}
	
	@Override
	public void setDownButton(int level){
		// Locked levels and NO_BUTTON are ignored, leaving active and the pointer unchanged.
		if (level != NO_BUTTON && world.getLevel(level).isLock() == false ) {
			active = level;
			showPointerOver(button[level]);
			//Aquí no se puede poner tan simple
		}
		
	}

	public World getWorld() {
		return world;
	}
	
	@Override
	public void draw(Canvas canvas) {
		//Para no perder tiempo
		if(drawable == false){
			return;
		}
		
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, xleft, ytop, null);
		}
		
		if (button != null) {
			for (int i = 0; i < button.length; i++) {
				button[i].draw(canvas);
			}
		}

		if (pointer != null) {
			if(pointer.isDrawable()){
				pointer.draw(canvas);
			}
		}
		
		if(mTileText!= null)
			mTileText.draw(canvas);
		if(mMessageText!= null)
			mMessageText.draw(canvas);
		
		//SI el fondo es animación
		if(mBackGround != null)
			mBackGround.updateAnimation();
		
		//LOS TEXT APARECEN POR ENCIMA DE TODOS LOS BUTTONS
	}

	@Override
	public void onClick(MenuBase menu, int option) {
		
	}


	@Override
	public void onClickOut(MenuBase menu) {
		
	}


	@Override
	public void onLongPress(MenuBase menu, int option) {
		
	}

}
