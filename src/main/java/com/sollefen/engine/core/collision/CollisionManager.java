package com.sollefen.engine.core.collision;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.list.ListCollision;
import com.sollefen.engine.sprite.SpritePhysics;

/**
 * Per-sprite flags. The options bits choose what the sprite collides with. The report bits collect
 * results and are cleared by reset together with listCollision.
 */
public class CollisionManager{
	
	public static final int MASK_ALL = 0x00FFFFFF;
	
	public static final int SURFACE = 0x1;
	public static final int SPRITE = 0x2;

	/** COLLISION_STATIC_OBJECTS = sprite colisiona apenas com
	 * 			objetos parando totalmente o deslocamento.
	 */
	public static final int COLLISION_STATIC_OBJECTS = 0x1;	
	
	/** COLLISION_SPRITE = sprite colisiona com outros sprites
	 */
	public static final int COLLISION_SPRITE = 0x4;
	
	/** COLLISION_SURFACE = sprite colisiona com objetos de superficies
	 */	
	public static final int COLLISION_SURFACE = 0x8;
	
	/**
	 * These values overlap the option bits above (TOP equals COLLISION_SPRITE, LEFT equals
	 * COLLISION_SURFACE). They are only meaningful in report, which is a separate field from
	 * options.
	 */
	public static final int TOP = 0x4;
	public static final int LEFT = 0x8;
	public static final int RIGHT = 0x10;
	public static final int JUMP = 0x20;
	public static final int BOTTOM = 0x40;
	

	/** SPRITE_STATIC = define o Sprite como estatico
	 * 			nao se mexendo com colisoes com itens
	 */
	public static final int SPRITE_STATIC = 0x80;
	
	/** INSIDE_FROM_BOTTOM = define se o colisor principal tira os 
	 * 		os sprites que estao por baixo. Se nao for marcado, os sprites
	 * 		que estao por baixo se mexem e ignoram o sprite principal.
	 */
	public static final int INSIDE_FROM_BOTTOM = 0x100;
	
	/** INSIDE_FROM_TOP = define se o colisor principal fica em cima dos
	 * 		demais, suspendendo tambem a colisao.
	 */
	public static final int INSIDE_FROM_TOP = 0x200;

	public static final int NONE = 0; 
	
	private int options;
	private long report;
	
	public ListCollision listCollision;
	protected CollisionConstrain sprite_constrains;
	protected CollisionConstrain surface_constrains;
	
	public final int SPRITE_COLLISION_NONE = -1;
	public int rRadar;
	
	public CollisionManager(SpritePhysics s){
		// The radar radius isCharacterInRadar compares against, from Screen.dp2gp(220).
		rRadar = Screen.dp2gp(220);
	}
	
	public CollisionConstrain getSurfaceConstrains(){
		return surface_constrains;
	}
	
	/**
	 * Also switches on COLLISION_SURFACE, so the engine starts surface checks for this sprite.
	 */
	public void setSurfaceConstrains(CollisionConstrain c){
		surface_constrains = c;
		onFlatOptions(COLLISION_SURFACE);
	}
	
	public CollisionConstrain getSpriteConstrains(){
		return sprite_constrains;
	}
	
	public void setSpriteConstrains(CollisionConstrain c){
		sprite_constrains = c;
		onFlatOptions(COLLISION_SPRITE);
	}
	
	/**
	 * createCollisionList must have been called first, or listCollision is null.
	 */
	public void reset(){
		report=0;
		listCollision.index = 0;
	}
	
	public void createCollisionList(int size){
		listCollision = new ListCollision(size);
	}
	
	/**
	 * True only when every bit of mask is set. A mask of 0 is always true.
	 */
	public boolean getFlatReport(int mask){
		return (report&mask)==mask;
	}
	
	public void onFlatReport(int mask){
		report|=mask;
	}
	
	public void offFlatReport(int mask){
		report&=~mask;
	}
	
	public boolean getFlatOptions(int mask){
		return (options&mask)==mask;
	}
	
	public void onFlatOptions(int mask){
		options|=mask;
	}
	
	public void offFlatOptions(int mask){
		options&=~mask;
	}	
	
}
