package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.res.ImageResources;

/**
 * Background or decoration sprite drawn on a layer. It has no physics or collision response, and
 * its timer is created at construction.
 */
public class ThingParallax extends SpritePhysics {
	

	/**
	 * interface que notifica que el mostre esta sufriendo
	 * una odisea, de aqui se encarga la clase padre.
	 */
	public static interface Shooter{

		/**
		 * callback que se recoje por el disparo del 
		 * proyectil, es decir, si la clase que es limpia hace algo
		 * al ser disparado.<br>
		 * 
		 * La implementación es en el juego y de
		 * 
		 * tos components del engine
		 */
		void onFocused(ThingParallax thingParallax);
		
		/**
		 * evento que indica que el proyectil ha 
		 * acabado o colisionao.
		 * 
		 */
		void onUnFocused(ThingParallax thingParallax);
		
		
		/**
		 * codigos de actualizacion
		 * del motor de fisica
		 * 
		 */
		
		void updatePhysics(ThingParallax thingParallax);
		
	}
	
	//
	// capa que ocupa el objeto
	private int layer;
	
	//
	// time que sufre el layer si es 
	// mayor que cero requiere funcionamiento
	// por teimpo.
	private int timeLive;

	
	
	public ThingParallax(ImageResources resource){
		super(resource,new Tile());
		setUpTimer();
		this.setCollision(false);
	}
	
	/**
	 * El sitio que ocupa el fluido en la capa independte del juego, empezando por atras,
	 * no el objeto mas atras, eso es 1;
	 */
	public int getLayer(){
		return layer;
	}
	
	
	public void setLayer(int layer){
		this.layer = layer;
	}
	

	
	public int getTimeLive(){
		return timeLive;
	}
	
	
	public void setTimeLive(int timeLive){
		this.timeLive = timeLive;
	}
	
	
	

	/**
	 * Unlike the base version, an off-screen parallax sprite is never recycled; only its drawable
	 * flag changes.
	 */
	public boolean updateToRender() {
		//
		// si la el tile es nulo
		// indicamos que el objeto
		// no es dibujable
		if(tile == null) return false;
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
		// Requires UpdateEngine.center to be set.
		float px = (this.particle.r[0] - center.particle.r[0]+ (Screen.PORTVIEW_WIDTH/2f));
		float py = (Screen.PORTVIEW_HEIGHT/2f - this.particle.r[1] + center.particle.r[1]);
		//
		// encontramos la posicion del 
		// objeto con respecto al centro
		tile.xleft = (int)(px - w/2f);
		tile.ytop  = (int)(py - h/2f);
	
		// Same overlap test as the base class, so partly visible sprites still count as on screen.
		if(tile.xleft + w > 0f && tile.xleft <= Screen.PORTVIEW_WIDTH){
			if(tile.ytop + h > 0f && tile.ytop <= Screen.PORTVIEW_HEIGHT){ 
				this.tile.drawable = true;
				return true;
			}
		}
		// Reached for every off-screen position, so the renderer skips the tile until it comes
		// back into view.
		this.tile.drawable = false;
		return false;
	
	}
	
	
	public void collisionSpritePhysicsResponse(Collision objectCollide){}
	

	public void collisionSurfaceResponse(Collision objectCollide){}
	

	public void updatePhysics(){}

	
	public void setUpCollision(int nCollisions, int cOptions){
	
	}


}
