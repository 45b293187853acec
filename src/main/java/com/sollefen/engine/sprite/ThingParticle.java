package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionCorrection;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.DrawManager;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.ImageResources;

/**
 * nombre: ThingParticle
 * 
 */
public class ThingParticle extends SpritePhysics {
	
	/**
	 * Holds the last sprite hit; each later sprite collision overwrites it.
	 */
	private SpritePhysics spriteColision; // sprite con el que ha colisionado
	
	//
	// capa que ocupa la particula
	private int layer;
	
	
	//
	// tipo y opciones de la particula
	public int pType;
	public int pOptions;
	//
	// recursos de imagen de la particula
	public ImageResources resources;
	
	/**
	 * Callback target, set from outside this class.
	 */
	public ParticleShooter shooter;//interface de llamadas
	
	
	
	/**
	 * Builds a tile-only particle; collisions are set up before setCollision, because setCollision
	 * ignores the call while no manager exists.
	 */
	public ThingParticle(){
		super(new Tile());
		setUpTimer();
		// Creates room for one collision at a time.
		this.setUpCollision(1, 12);
		this.setCollision(false);
		this.setLayer(DrawManager.LAYER_FRONT);
	}
	

	/**
	 * This constructor sets up no collision manager, so the particle is not collisionable until
	 * setUpCollision is called.
	 */
	public ThingParticle(ImageResources resources,Tile tile){
		super(resources,tile);
		setUpTimer();
		this.setLayer(DrawManager.LAYER_FRONT);//layer 0,1 referentes a los fondos o tambien llamados bakgrounds
	}
	
	
	/**
	 * Each option is tested as a full bit mask, and both constraints use the same tiny-particle
	 * kind. The options are switched on in the manager only after the constraints are installed.
	 */
	public void setUpCollision(int nCollisions, int cOptions){
		
		//
		// buscamos el espaci en memoria del 
		// modulo de colisiones, lo preparamos
		// y construimos la lista
		this.setCollisionManager(nCollisions);
		//
		// pues algo en la superficie constrainte
		CollisionConstrain constrainS;
		//
		// algo con ningun sprite
		CollisionConstrain constrainE;
		
		//
		// si hay constrante con las superficies
		if((cOptions & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE){
			//
			// para igualar opciones de envolvente
			// y de sprite buscamos la constrante sobre
			// los planos del mundo
			constrainS = new CollisionConstrain(CollisionConstrain.CONSTRAINT_TINY_PARTICLE);
			//
			// ahora a la lista de constrantes agregamos
			// la nueva experiencia
			this.collisionManager.setSurfaceConstrains(constrainS);
		}
		//
		//si hay alguna constrante entre sprites 
		// entoces tratamos con el
		if((cOptions & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE){
			//
			// una constrante particular una constrante que
			// le daremos para su disfrute de por vida
			constrainE = new CollisionConstrain(CollisionConstrain.CONSTRAINT_TINY_PARTICLE);
			//
			// ahora la introdocimos
			this.collisionManager.setSpriteConstrains(constrainE);
		}
		//
		// activamos las opciones en el manejador de colisiones
		this.collisionManager.onFlatOptions(cOptions);
	}
	
	
	
	/**
	 * The pending load is coupled before integration, so integration already uses its
	 * carrier-relative x and combined velocity.
	 */
	public void updatePhysics() {
		//
		// actualizamos la particula
		emitter.updateParticle(this);
		//
		// si hay una carga pendiente la acoplamos
		if(load != null) this.coupleLoad(load);
		//
		// integramos la particula en el motor de fisica
		PhysicsEngine.integrator(particle);
		
	}


	/**
	 * Only records the hit; any reaction is left to the emitter or to whoever reads
	 * spriteColision.
	 */
	public void collisionSpritePhysicsResponse(Collision objectCollide){
		//
		// guardamos el sprite con el que
		// ha chocado el proyectil
		spriteColision = objectCollide.csprite;
		
		
		
		
	}
	
	/**
	 * Discards all remaining collisions at the end, so at most one surface response runs per
	 * update.
	 */
	public void collisionSurfaceResponse(Collision objectCollide){
		//
		// velocidades amortiguadas tras el choque
		float vx   = 0.6f*particle.v[0];
		float vy   = 0.6f*particle.v[1];
		//
		// invertimos el sentido del movimiento segun
		// la superficie con la que se ha chocado
		int response = CollisionCorrection.surface(objectCollide);
		// Responses 2 and 4 reverse vertical speed and 1 and 3 horizontal speed, each raising its
		// own single-bit report on the manager. Any other value leaves velocity and reports
		// unchanged.
		if(response == 2){
			particle.v[1] = -vy;
			collisionManager.onFlatReport(4);
		}else if(response == 4){
			particle.v[1] = -vy;
			collisionManager.onFlatReport(64);
		}else if(response == 1){
			particle.v[0] = -vx;
			collisionManager.onFlatReport(8);
		}else if(response == 3){
			particle.v[0] = -vx;
			collisionManager.onFlatReport(16);
		}
		//
		// avisamos de que ya hemos 
		// colsionado con el rigido
		emitter.setCollisionStage(this);
		//
		// descartamos las colisiones pendientes
		collisionManager.listCollision.index = 0;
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
	
	/**
	 * The shooter is stored as the carrier, so setPositionFromXY treats later coordinates as
	 * offsets from the shooter.
	 */
	public SpritePhysics getSpriteShooter(){
		return this.carrier;
	}
	
	public void setSpriteShooter(SpritePhysics sprite){
		this.carrier = sprite;
	}
	
	
}
