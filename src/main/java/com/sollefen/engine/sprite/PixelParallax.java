/*
 * Places a background sprite on the parallax map grid and moves it with the camera, scaled by the
 * map's rates. It then projects the sprite into screen space around UpdateEngine.center. A
 * MapParallax must be set before the position or physics update runs, because both read it.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.map.MapParallax;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.res.ImageResources;

public class PixelParallax extends SpritePhysics{

	private MapParallax mapParallax;
	
	public PixelParallax(ImageResources res) {
		super(res, new Tile());
	}
	
	@Override
	public void updatePhysics()
	{
		Camera vcamera = getObjectsManager().camera;
		// Each coordinate is the camera coordinate times the rate, so with ratex 0.5 a camera at x
		// 200 puts this sprite at x 100.
		particle.r[0] = mapParallax.getRatex() * vcamera.particle.r[0];
		particle.r[1] = mapParallax.getRatey() * vcamera.particle.r[1];
	}
	
	@Override
	public void setPositionFromIJ(int i, int j)
	{
		map_i = i;
		map_j = j;
		
		float pxwidth = mapParallax.getPixelWidth();
		float pxheight = mapParallax.getPixelHeight();
		
		// Offsetting by half the bitmap puts its left edge at i * pxwidth and its top edge at j *
		// pxheight.
		particle.r[0] = i * pxwidth + tile.bitmap.getWidth() / 2.0F;
		particle.r[1] = j * pxheight - tile.bitmap.getHeight() / 2.0F;
		
		// Screen placement needs the center sprite, so it waits until UpdateEngine.center exists.
		if(UpdateEngine.center != null)
			updateToRender();
	}
	
	@Override
	public boolean updateToRender() {
		
		float w_sprite_bitmap = tile.bitmap.getWidth();
		float h_sprite_bitmap = tile.bitmap.getHeight();

		SpritePhysics center = UpdateEngine.center;
		
		float x = particle.r[0] - center.particle.r[0] + Screen.PORTVIEW_WIDTH / 2.0F;
		float y = Screen.PORTVIEW_HEIGHT / 2.0F - particle.r[1] + center.particle.r[1];
		
		tile.xleft = (int) (x - w_sprite_bitmap / 2);
		tile.ytop = (int) (y - h_sprite_bitmap / 2);

		// The sprite is visible if any part of the bitmap overlaps the viewport, and its animation
		// advances only while it is visible.
		boolean condition = tile.xleft + w_sprite_bitmap > 0
				&& tile.xleft <= Screen.PORTVIEW_WIDTH
				&& tile.ytop + h_sprite_bitmap > 0
				&& tile.ytop <= Screen.PORTVIEW_HEIGHT;
		
		if(condition) updateAnimation();
		
		return condition;
	}

	/**
	 * If the scene was altered in coordinates by a translation, we have also recorrect the
	 * offset of the grids set in this object
	 * */
	public void resetToMapPos()
	{
		setPositionFromIJ(map_i, map_j);
	}
	
	public MapParallax getMapParallax() {
		return mapParallax;
	}

	public void setMapParallax(MapParallax mapParallax) {
		this.mapParallax = mapParallax;
	}

	@Override
	public void collisionSpritePhysicsResponse(Collision collision) {}

	@Override
	public void collisionSurfaceResponse(Collision collision) {}

	@Override
	public void setUpCollision(int constrains, int options) {}

}
