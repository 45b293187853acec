package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.res.ImageResources;

/**
 * A sprite that rides on a carrier at a fixed offset and fires through a BulletTank.
 */
public abstract class Weapone extends SpritePhysics {
	
	protected BulletTank mBullet;

	public Weapone(ImageResources resources) {
		super(resources, new Tile());
		this.setCollision(false);
	}
	
	public void setBullet(BulletTank mBullet){
		this.mBullet = mBullet;
	}
	
	/**
	 * The carrier is set before positioning, so x and y are stored as offsets from it.
	 */
	public void setCarrier(SpritePhysics carrier, int x, int y){
		this.carrier = carrier;
		// Ints are widened to float; the offsets are kept in xrelative and yrelative.
		this.setPositionFromXY(x, y);
	}
	
	/**
	 * Requires a carrier, a tile bitmap and UpdateEngine.center; no null checks are made.
	 */
	public boolean updateToRender() {
		
		//
		// funcion usada para actualizar 
		// las animaciones, !! obligado !!
		updateAnimation();
		//
		// asignamos las posiciones de la pantalla al tile
		float w = this.tile.bitmap.getWidth();
		float h = this.tile.bitmap.getHeight();
		//
		// relacionamos las posiciones del centro del universo, 
		// la cual obtenemos conociendo el sprite al cual esta
		// siendo observada y el sprite observador( es deicr,
		// la camara que ejecuta el <i>update</i> :P)
		// asi, conociendo el centro relacioanamos cada sprite
		SpritePhysics center = UpdateEngine.center;
		
		// Rebuilt from the stored offset every frame, so the weapon follows the carrier even
		// though updatePhysics does nothing.
		this.particle.r[0] = this.xrelative + carrier.particle.r[0];
		this.particle.r[1] = this.yrelative + carrier.particle.r[1];
		
		float px = (particle.r[0] - center.particle.r[0] + (Screen.PORTVIEW_WIDTH/2f));
		float py = (Screen.PORTVIEW_HEIGHT/2f - particle.r[1] + center.particle.r[1]);
		//
		// encontramos la posicion del 
		// objeto con respecto al centro
		tile.xleft = (int)(px - (w/2f));
		tile.ytop  = (int)(py - (h/2f));
	
		
		
		// Returns false whatever the position, so callers cannot use the result to tell
		// visibility.
		return false;
	
	}
	
	
	
	/**
	 * setBullet must be called first; mBullet is not created here.
	 */
	public void shot(int gunType, float x, float y, float speed, int direction, int pType){
		mBullet.shot(this, gunType, x,y,speed,direction, pType);
	}
	
	public void collisionSpritePhysicsResponse(Collision objectCollide){}
	
	public void collisionSurfaceResponse(Collision objectCollide){}
	
	public void setUpCollision(int nCollisions, int cOptions){}
	
	public void updatePhysics(){}


}
