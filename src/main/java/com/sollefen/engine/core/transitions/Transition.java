package com.sollefen.engine.core.transitions;

import android.graphics.Canvas;
import android.graphics.Color;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.sprite.Sprite;

/**
 * Clase para las trasiciones, unicamente hereda de Sprite y añade funciones para saber
 * el estado y si esta en la transicion.
 */

public class Transition extends Sprite {
	protected boolean isInTransition;
	private TransitionsManager mManager;
	
	/************************************/
	/*	F U N C T I O N S				*/
	/************************************/
	public Transition(){
	}
	public Transition(ImageResources mImages) {
		super(mImages);
		// Redefinicion por necesidades
		setTile(new Tile());
		// Posicionado en la pantalla para los efectos de escala.
		setXlefYtopFromXY( Screen.PORTVIEW_WIDTH / 2, Screen.PORTVIEW_HEIGHT / 2 );
	}
	/**
	 * Actualizacion de la trasicion por defecto.
	 */
	public void update(){
		//Actualiza la animacion de los frames por defecto
		updateAnimation();
	}
	/**
	 * Al comenzar la transicion la funcion saltara hacia este redefinicion en 
	 * cada transicion para resetear variables y los demas necesario.
	 */
	public void inTransition(){	
	}
	/**
	 * Al finalizar la transicion la funcion saltara hacia esta redefinicion.
	 */
	public void outTransition(){
	}
	/**
	 * Pinta el fondo en negro y llama al draw del sprite.
	 */
	public void draw(Canvas canvas) {
		// Fill black before the sprite draws so nothing from the previous frame shows around it;
		// drawing the fill after the sprite would hide the sprite.
		canvas.drawColor( Color.BLACK );
		super.draw(canvas);
	}
	/**
	 * Destruye los frames de la transicion.
	 */
	public void recycle(){
		// Frames are recycled only while tile and its bitmap are still set. Because tile is
		// cleared at the end, a second call skips this loop.
		if(tile != null && tile.bitmap != null && frame != null){
			// Destruccion por defecto
			for(int i = 0 ; i < frame.length ; i++){
				frame[i].recycle();	
			}
		}
		if(tile != null){
			tile.bitmap = null;
		}
		tile = null;
	}
	public TransitionsManager getManager() {
		return mManager;
	}
	public void setManager(TransitionsManager manager) {
		this.mManager = manager;
	}
}
