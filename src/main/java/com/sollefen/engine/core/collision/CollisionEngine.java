/*
 * Detects overlaps between physics sprites, and between sprites or things and surface boxes. Each
 * overlap is recorded as a Collision taken from a preallocated buffer and appended to the
 * collision lists of the sprites involved. In each pass, reset() rewinds the buffer; then
 * checkCollisionSurfaces and checkCollisionSprites call private helpers that fill the slot at the
 * buffer's current index, while the callers decide whether to advance that index and keep the
 * slot. Overlap is found by adding each party's CollisionConstrain offsets to its tile's left and
 * top. Static radar helpers measure where the objects manager's character is relative to a sprite,
 * returning 0 or false when there is no character.
 */
package com.sollefen.engine.core.collision;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.Memory;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.list.ListCollision;
import com.sollefen.engine.core.list.ListSpritePhysics;
import com.sollefen.engine.core.list.ListSurfaceBox;
import com.sollefen.engine.core.list.ListThing;
import com.sollefen.engine.core.map.ListMapTile;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.sprite.SpritePhysics;

public class CollisionEngine {

	public static final int LIST_SPRITE_OFFSET = 0;
	public static final int SURFACE_UNKNOW = -1;
	public static final int SURFACE_NONE = 0;
	private static final int COLLISION_MAX_SPRITE_SURFACE = 3;
	public ListCollision listCollisionBuffer;
	public ListSpritePhysics listSpritePhysics;
	public ListSurfaceBox listSurfaceScreen;
	private ListThing listThing;
	
	
	/**
	 * Order: constraint setup runs first, then the update engine's sprite, surface and thing lists
	 * are kept. Last, every buffer slot is allocated up front so detection passes reuse Collision
	 * objects.
	 */
	public CollisionEngine(Engine engine){
		CollisionCorrection.setConstrains();
		setListSpritePhysics(engine.getUpdateEngine().getUpdateListSprite());		
		setListSurfaceBox(engine.getUpdateEngine().getUpdateListSurface());		
		listThing = engine.getUpdateEngine().getUpdateListThing();
		createListCollisionBuffer(Memory.COLLISION_BUFFER_LENGTH);
	}
	
	/**
	 * True when the character's offset from this sprite, truncated to whole units, has a magnitude
	 * below the sprite's rRadar; false when there is no character.
	 */
	public static boolean isCharacterInRadar(SpritePhysics sprite){
		SpritePhysics character = SpritePhysics.getObjectsManager().character;
		return character != null && PhysicsEngine.magnitude((int)(character.particle.r[0] - sprite.particle.r[0]),
				(int)(character.particle.r[1] - sprite.particle.r[1])) < sprite.collisionManager.rRadar;
	}
	
	/**
	 * Euclidean distance with each component truncated to int first: dx 3.7 and dy 4.2 become 3
	 * and 4, giving 5.0. Returns 0 when there is no character, the same result as a character on
	 * the same spot.
	 */
	public static float rCharacterInRadar(SpritePhysics sprite){
		SpritePhysics character = SpritePhysics.getObjectsManager().character;
		float distance;
		if(character != null){
			int dx = (int)(character.particle.r[0] - sprite.particle.r[0]);
			int dy = (int)(character.particle.r[1] - sprite.particle.r[1]);
			distance = (float)Math.sqrt(dx*dx + dy*dy);
		}else{
			distance = 0.0F;
		}
		return distance;
	}
	
	/**
	 * The character's y truncated to int, or 0 when there is no character.
	 */
	public static int yCharacterInRadar(){
		return SpritePhysics.getObjectsManager().character != null
				? (int)SpritePhysics.getObjectsManager().character.particle.r[1] : 0;
	}
	
	/**
	 * Takes atan2 of the truncated vertical and horizontal offsets, converts it to degrees and
	 * truncates, so the result lies between -180 and 180: dx 0 and dy 5 give 90. Returns 0 when
	 * there is no character, which matches a character lying straight along positive x.
	 */
	public static int angleCharacterInRadar(SpritePhysics sprite){
		SpritePhysics character = SpritePhysics.getObjectsManager().character;
		float angle;
		if(character != null){
			int dx = (int)(character.particle.r[0] - sprite.particle.r[0]);
			double radians = (float)Math.atan2((int)(character.particle.r[1] - sprite.particle.r[1]), dx);
			// radians to degrees
			angle = (float)(radians * 180 / Math.PI);
		}else{
			angle = 0.0F;
		}
		return (int)angle;
	}
	
	/**
	 * Bounds are strict on both axes. y must lie between yBottom and yTop with yBottom the smaller
	 * value, so a box given with yTop below yBottom never matches.
	 */
	public static boolean isCharacterInRadar(float xLeft, float yTop, float xRight, float yBottom){
		SpritePhysics character = SpritePhysics.getObjectsManager().character;
		if(character == null){
			return false;
		}
		float x = character.particle.r[0];
		float y = character.particle.r[1];
		return x > xLeft && x < xRight && y < yTop && y > yBottom;
	}
	
	/**
	 * Horizontal offset truncated to int, positive when the character's x is larger; 0 when there
	 * is no character.
	 */
	public static float xDistanceCharacterInRadar(SpritePhysics sprite){
		SpritePhysics character = SpritePhysics.getObjectsManager().character;
		return character != null ? (int)(character.particle.r[0] - sprite.particle.r[0]) : 0.0F;
	}
	
	/**
	 * Uses the sprite constraints of both sprites. Horizontal overlap is strict and vertical
	 * overlap is inclusive: boxes spanning x 0..10 and 10..20 do not collide, but boxes stacked at
	 * y 0..10 and 10..20 with overlapping x do. Nothing is written to the buffer.
	 */
	public static boolean hasCollision(SpritePhysics sprite, SpritePhysics other){
		int xStartSprite = sprite.tile.xleft + sprite.collisionManager.sprite_constrains.WIDTH_COLLISION_OFFSET_LEFT;
		int xEndSprite = xStartSprite + sprite.collisionManager.sprite_constrains.WIDTH_COLLISION;
		int xStartOther = other.tile.xleft + other.collisionManager.sprite_constrains.WIDTH_COLLISION_OFFSET_LEFT;
		int xEndOther = xStartOther + other.collisionManager.sprite_constrains.WIDTH_COLLISION;
		boolean collision = false;
		if(xEndSprite > xStartOther && xStartSprite < xEndOther){
			int yStartSprite = sprite.tile.ytop + sprite.collisionManager.sprite_constrains.HEIGHT_COLLISION_OFFSET_TOP;
			int yEndSprite = yStartSprite + sprite.collisionManager.sprite_constrains.HEIGHT_COLLISION;
			int yStartOther = other.tile.ytop + other.collisionManager.sprite_constrains.HEIGHT_COLLISION_OFFSET_TOP;
			int yEndOther = yStartOther + other.collisionManager.sprite_constrains.HEIGHT_COLLISION;
			if(yEndSprite >= yStartOther && yStartSprite <= yEndOther){
				collision = true;
			}
		}
		return collision;
	}
	
	/**
	 * Fills every slot, so later passes only overwrite fields instead of allocating.
	 */
	public void createListCollisionBuffer(int capacity){
		listCollisionBuffer = new ListCollision(capacity);
		for(int i = 0;i < listCollisionBuffer.list.length; i++){
			listCollisionBuffer.list[i] = new Collision();
		}
	}
	
	public void setListSpritePhysics(ListSpritePhysics listSpriteP){
		listSpritePhysics = listSpriteP;
	}
	
	public void setListSurfaceBox(ListSurfaceBox listSurfaceS){		
		listSurfaceScreen = listSurfaceS;
	}

	
	/**
	 * Must run before each detection pass. Rewinding the index lets slots be reused; while the
	 * buffer stays full, the checks return false and record nothing. Also clears each active
	 * sprite's report and collision list.
	 */
	public void reset(){
		listCollisionBuffer.index = 0;
		for(int i = 0;i < listSpritePhysics.index; i++){
			listSpritePhysics.list[i].collisionManager.reset();			
		}
	}
	
	/**
	 * Besides resetting the active sprites' managers, clears the sprite and surface references
	 * held by buffer slots.
	 */
	public void flush(){
		for(int i = 0;i < listSpritePhysics.length; i++){
			listCollisionBuffer.list[i].flush();			
		}
		for(int i = 0;i < listSpritePhysics.index; i++){
			listSpritePhysics.list[i].collisionManager.reset();			
		}
	}
	
	/**
	 * Colisoes com superficies
	 */	
	public void checkCollisionSurfaces(){				
		// Only sprites that are collisionable and have COLLISION_SURFACE set are tested;
		// setSurfaceConstrains turns that flag on.
		for(int i=0;i<listSpritePhysics.index;i++){
			if(listSpritePhysics.list[i].isCollisionable() && listSpritePhysics.list[i].collisionManager.getFlatOptions(CollisionManager.COLLISION_SURFACE)){     
				checkCollisionSpriteSurfaces(listSpritePhysics.list[i]);
			}
		}
		
		// Things go through the same surface check; their slots may be null and are skipped.
		for(int i=0;i<listThing.index;i++){
			if(listThing.list[i]!=null && listThing.list[i].isCollisionable() && listThing.list[i].collisionManager.getFlatOptions(CollisionManager.COLLISION_SURFACE)){   		
				checkCollisionSpriteSurfaces(listThing.list[i]);
			}
		}
	}
	
	/**
	 * Registra no sprite uma colisao com as superficies tocadas; o tipo
	 * e extraido do campo de bits conforme o numero de superficies (ate 3).
	 * @param sprite
	 * @return numero de superficies tocadas
	 */
	private int checkCollisionSpriteSurfaces(SpritePhysics sprite){		
		int collisionCount = 0;
		// Each hit fills the slot at the current index and is kept by advancing the index. After
		// three hits, a fourth is still written into the slot at the index but not counted, so a
		// later write reuses that slot.
		for(int j=0;j<listSurfaceScreen.index; j++){
			if(listSurfaceScreen.list[j].isCollisionable() && isCollisionSpriteSurface(sprite,listSurfaceScreen.list[j])){
				if(collisionCount >= COLLISION_MAX_SPRITE_SURFACE)break;	
				collisionCount++;
				listCollisionBuffer.index++;
			}
		}	
		// Only the first hit slot is attached to the sprite. Its raw tile ctype is masked and
		// shifted with the mask for the number of surfaces touched, and the extra slots are
		// released by moving the index back. Example: three hits at slots 5, 6 and 7 keep slot 5
		// and leave the index at 6.
		if(collisionCount == 1){
			listCollisionBuffer.list[listCollisionBuffer.index-1].type = (listCollisionBuffer.list[listCollisionBuffer.index-1].type & ListMapTile.MASK1_COLLISION)>>ListMapTile.SHIFT_1_COLLISION;
			sprite.collisionManager.listCollision.add(listCollisionBuffer.list[listCollisionBuffer.index-1]);
		}else if(collisionCount == 2){
			listCollisionBuffer.list[listCollisionBuffer.index-2].type = (listCollisionBuffer.list[listCollisionBuffer.index-2].type & ListMapTile.MASK2_COLLISION)>>ListMapTile.SHIFT_2_COLLISION;
			sprite.collisionManager.listCollision.add(listCollisionBuffer.list[listCollisionBuffer.index-2]);
			listCollisionBuffer.index--;
		}else if(collisionCount == 3){
			listCollisionBuffer.list[listCollisionBuffer.index-3].type = (listCollisionBuffer.list[listCollisionBuffer.index-3].type & ListMapTile.MASK3_COLLISION)>>ListMapTile.SHIFT_3_COLLISION;
			sprite.collisionManager.listCollision.add(listCollisionBuffer.list[listCollisionBuffer.index-3]);
			listCollisionBuffer.index-=2;
		}
		return collisionCount;
	}

	/**
	 * Escreve a colisao na posicao atual do buffer de colisoes
	 * @param sprite
	 * @param tile
	 * @return boolean
	 */
	private boolean isCollisionSpriteSurface(SpritePhysics sprite, SurfaceBox tile){
		// Returns false without writing when the sprite, the tile or the sprite's tile is null.
		// The sprite's surface constraints are matched against the tile's own constraints, with
		// the same strict-x, inclusive-y overlap as hasCollision.
		if(sprite != null && tile != null && sprite.tile != null){
			int xStartSprite = sprite.tile.xleft + sprite.collisionManager.surface_constrains.WIDTH_COLLISION_OFFSET_LEFT;
			int xEndSprite = xStartSprite + sprite.collisionManager.surface_constrains.WIDTH_COLLISION;
			int xStartSurface = tile.xleft + tile.constrains.WIDTH_COLLISION_OFFSET_LEFT;
			int xEndSurface = xStartSurface + tile.constrains.WIDTH_COLLISION;		
			if(xEndSprite > xStartSurface && xStartSprite < xEndSurface){
				int yStartSprite = sprite.tile.ytop + sprite.collisionManager.surface_constrains.HEIGHT_COLLISION_OFFSET_TOP;
				int yEndSprite = yStartSprite + sprite.collisionManager.surface_constrains.HEIGHT_COLLISION;
				int yStartSurface = tile.ytop + tile.constrains.HEIGHT_COLLISION_OFFSET_TOP;
				int yEndSurface = yStartSurface + tile.constrains.HEIGHT_COLLISION;
				if(yEndSprite >= yStartSurface && yStartSprite <= yEndSurface){	
					// The slot is written but the index is not advanced here; the caller decides
					// whether to keep it. A full buffer reports no collision.
					if(listCollisionBuffer.index<listCollisionBuffer.length){
						listCollisionBuffer.list[listCollisionBuffer.index].sprite = sprite;
						listCollisionBuffer.list[listCollisionBuffer.index].setCsprite(null);
						listCollisionBuffer.list[listCollisionBuffer.index].setSurface(tile);		
						listCollisionBuffer.list[listCollisionBuffer.index].type = tile.ctype;
						listCollisionBuffer.list[listCollisionBuffer.index].status = Collision.NONE;
						listCollisionBuffer.list[listCollisionBuffer.index].report = Collision.NONE;				
						return true;
					}else return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Colisoes dinamicas
	 */
	
	public void checkCollisionSprites(){
		// Each unordered pair i<j is tested once, so a pair yields one Collision shared by both
		// sprites' lists. Its sprite field holds the earlier list entry and csprite the later one.
		int spriteLenght=listSpritePhysics.index;
		for(int i=0;i<spriteLenght;i++){
			if(listSpritePhysics.list[i].isCollisionable() && listSpritePhysics.list[i].collisionManager.getFlatOptions(CollisionManager.COLLISION_SPRITE)){
				for(int j=i+1;j<spriteLenght;j++){
					if(listSpritePhysics.list[j].isCollisionable() && listSpritePhysics.list[j].collisionManager.getFlatOptions(CollisionManager.COLLISION_SPRITE)){                                               										
						// A pair is skipped only when both sprites have COLLISION_STATIC_OBJECTS
						// set.
						if( ! listSpritePhysics.list[i].collisionManager.getFlatOptions(CollisionManager.COLLISION_STATIC_OBJECTS)
						||  ! listSpritePhysics.list[j].collisionManager.getFlatOptions(CollisionManager.COLLISION_STATIC_OBJECTS)){                                                                                                                   																																										
							if(isCollisionSpriteSprite(listSpritePhysics.list[i],listSpritePhysics.list[j])){										
								listSpritePhysics.list[i].collisionManager.listCollision.add(listCollisionBuffer.list[listCollisionBuffer.index]);
								listSpritePhysics.list[j].collisionManager.listCollision.add(listCollisionBuffer.list[listCollisionBuffer.index]);
								listCollisionBuffer.index++;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Escreve a colisao entre dois sprites na posicao atual do buffer de colisoes
	 * @param sprite
	 * @param surface
	 * @return boolean
	 */
	private boolean isCollisionSpriteSprite(SpritePhysics sprite, SpritePhysics surface){
		// Any null tile, collision manager or constraint along the way ends in the catch and
		// counts as no collision.
		try{
			int xStartSprite = sprite.tile.xleft + sprite.collisionManager.sprite_constrains.WIDTH_COLLISION_OFFSET_LEFT;
			int xEndSprite = xStartSprite + sprite.collisionManager.sprite_constrains.WIDTH_COLLISION;
			int xStartSurface = surface.tile.xleft + surface.collisionManager.sprite_constrains.WIDTH_COLLISION_OFFSET_LEFT;
			int xEndSurface = xStartSurface + surface.collisionManager.sprite_constrains.WIDTH_COLLISION;
			
			if(xEndSprite > xStartSurface && xStartSprite < xEndSurface){
				int yStartSprite = sprite.tile.ytop + sprite.collisionManager.sprite_constrains.HEIGHT_COLLISION_OFFSET_TOP;
				int yEndSprite = yStartSprite + sprite.collisionManager.sprite_constrains.HEIGHT_COLLISION;
				int yStartSurface = surface.tile.ytop + surface.collisionManager.sprite_constrains.HEIGHT_COLLISION_OFFSET_TOP;
				int yEndSurface = yStartSurface + surface.collisionManager.sprite_constrains.HEIGHT_COLLISION;
				
				if(yEndSprite >= yStartSurface && yStartSprite <= yEndSurface){
					if(listCollisionBuffer.index<listCollisionBuffer.length){
						listCollisionBuffer.list[listCollisionBuffer.index].sprite = sprite;
						listCollisionBuffer.list[listCollisionBuffer.index].setCsprite(surface);
						listCollisionBuffer.list[listCollisionBuffer.index].setSurface(null);
						// -1 marks a sprite pair, leaving the surface type values to surface hits.
						listCollisionBuffer.list[listCollisionBuffer.index].type = -1; 
						listCollisionBuffer.list[listCollisionBuffer.index].status = Collision.NONE;
						listCollisionBuffer.list[listCollisionBuffer.index].report = Collision.NONE;	
						return true;
					}else return false;
				}
			}
		}catch(NullPointerException e){
			return false;
		}
		return false;		
	}
	
}
