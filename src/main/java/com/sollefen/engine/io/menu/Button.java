package com.sollefen.engine.io.menu;

import android.graphics.Bitmap;

import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.res.ImageResources;

/**
 * A tile that switches between a down and an up bitmap and records the pointer id that pressed it.
 */
public class Button extends Tile {
	
	public static final int
	/** El pointer no esta definido **/
	POINTER_FREE = -1,
	/** El boton esta hacia arriba **/
	BUTTON_UP = 0,
	/** El boton esta hacia abajo **/
	BUTTON_DOWN = 1;
	
	private Bitmap down, up;
	public boolean onDown;
	private int ptr;	
	
	public Button(ImageResources ir)
	{
		ir.setResourcesTo(this);
		onDown = false;
	}
	
	public Button(Bitmap bitmapDown, Bitmap bitmapUp)
	{
		down = bitmapDown;
		up   = bitmapUp;
		super.setBitmap(up);
		ptr = POINTER_FREE;
	}
	
	/**
	 * Indica si hay un tile en las coordenadas pasadas por parametro
	 * Simulando un superelipse
	 * La superelipse es una curva que se construine mediante esta formula: X elevado A + Y elevado A - rA = 0
	 * a 2.0 se amostra una elipse tradicional en cuanto van cojiendo mas valor se asemeja a un rectangulo
	 * En esta funcion aproximamos la superelipse por un poligono con valor el lado mas pequeño de la imagen
	 * para adentrarnos lo maximo hacia la imagen ya que pensamos que los botones estas redondeados
	 */
	public static boolean isButton(Tile tile, int x,int y)
	{				
		int radius = tile.bitmap.getWidth() / 2,
			xcenter = tile.xleft + tile.bitmap.getWidth() / 2,
			ycenter = tile.ytop + tile.bitmap.getHeight() / 2;
		
		x=Math.abs(x-xcenter);
		y=Math.abs(y-ycenter);

		//Hipotenusa menos el cuadrado de la hipotenusa
		//con una regresion a 1/2 de la hipotenusa para acer mas
		//estrecha la figura
		int side = (x<y)?x:y;
		
		//X+Y menos la hipotenusa mas su regression
		x=Math.abs(x+y-(side>>1)-(side>>2)+(side>>4));

		// Only the width sets the radius, so a tall tile is tested as if it were as wide as it is
		// high.
		return (x<radius);
	}
	
	public void setBitmaps(Bitmap bitmapDown, Bitmap bitmapUp)
	{
		down = bitmapDown;
		up   = bitmapUp;
		super.setBitmap(up);
		ptr = POINTER_FREE;
	}
	
	public Bitmap getBitmapUp()
	{
		return up;
	}
	
	public void setUp()
	{
		onDown = false;
		super.setBitmap(up);
		// POINTER_FREE is negative and pointer ids are not, so lookups by pointer skip released
		// buttons.
		ptr = POINTER_FREE;
	}
	
	public void setDown(int pointer)
	{
		onDown = true;
		super.bitmap=down;
		super.setBitmap(down);
		ptr = pointer;
	}
	
	public void setDown()
	{
		onDown = true;
		super.bitmap=down;
		super.setBitmap(down);
		// Records pointer id 0, the id Android gives the first finger of a gesture.
		ptr = 0;
	}
	
	public int getPointer()
	{
		return ptr;
	}
	
}
