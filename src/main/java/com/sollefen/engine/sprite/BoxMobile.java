package com.sollefen.engine.sprite;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.map.ListRoutePoint;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.ImageResources;

/**
 * Walks a route point by point at speed vabs, turning back at either end.
 */
public class BoxMobile extends Box {
	
	protected boolean forward, mDirectionRight;
	private int offsetx, offsety;
	
	public static final int NUMBER_ROURE_POINTS = 100;
	private final int CORRECTION_NEXT = 2;
	private final float VELOCITY = 70;
	private int dx, dy, thisPoint, nextPoint;
	private float nextx, nexty;
	protected float vabs;//  module
	
	/**
	 * Crea un elemento que implementa movimiento routable a un punto X dado mediante una tura especifica,
	 * fin para si,
	 * @param _img imagenes
	 */
	public BoxMobile(ImageResources _img) {
		super(_img);
		
		setRouteable(true);
		setUpCollision(4, 4);
		setVabs(Screen.dp2gp(VELOCITY));
		// The target sits 90% of HEIGHT_OFFSET_BOX up; if that is 40, this gives 40 - 4 = 36,
		// truncated to int.
		setOffsetRaw(0, (int)(SurfaceBox.HEIGHT_OFFSET_BOX - SurfaceBox.HEIGHT_OFFSET_BOX/10.0f));
		
	}
	
	/**
	 * Sets the offset of the route target in raw pixels.
	 * @param x: horizontal offset in pixels
	 * @param y: vertical offset in pixels
	 */
	public void setOffsetRaw(int x, int y) {
		offsetx = x; offsety = y;
	}
	
	/**
	 * Sets the offset of the route target in dp.
	 * @param x: horizontal offset in dp
	 * @param y: vertical offset in dp
	 */
	public void setOffset(int x, int y) {
		offsetx = Screen.dp2gp(x);
		offsety = Screen.dp2gp(y);
	}
	
	private void setUpNext(int p_j, int p_i) {
		// For column 3, WIDTH_BOX 64, frame width 32 and no offset, nextx = 192 + 16 = 208.
		nextx = p_j*SurfaceBox.WIDTH_BOX + (frame[0].getWidth()/2.0f)  + offsetx;
		nexty = p_i*SurfaceBox.HEIGHT_BOX - (frame[0].getHeight()/2.0f) - offsety;	
	}
	
	@Override
	public void onFocuseCallback() {
		
		// Without a route, a two-point default one starting at the current cell is built so
		// movement can begin.
		if(route == null) {
			
			route = new ListRoutePoint(2);
			route.add(map_i, map_j);
			route.add(map_i+1, map_j);
		}
		
		// referencia al punto si esta dentro.
		thisPoint = route.find(map_i, map_j);
		// The right neighbour is preferred, and the left one is tried only when no right one is
		// found.
		nextPoint = route.findNextRigth(map_i, map_j);
		if(nextPoint < 0) {
			nextPoint = route.findNextLeft(map_i, map_j);
		}
		
		// Thrown as an Error, so catch blocks for Exception do not stop it.
		if(nextPoint < 0 || thisPoint < 0) {
			throw new IllegalAccessError("Error no he encontrado la tura,");
		}else {
			setUpNext(route.list[nextPoint][0], route.list[nextPoint][1]);		
		}
		
		// dx and dy hold only signs, and each axis then moves at vabs, so diagonal legs run faster
		// overall.
		if(nextx - particle.r[0] > 0) {
			dx = 1;
		}else if(nextx - particle.r[0] == 0) {
			dx = 0;
		}else 
			dx = -1;
		
		if(nexty - particle.r[1] > 0) {
			dy = 1;
		}else if(nexty - particle.r[1] == 0) {
			dy = 0;
		}else
			dy = -1;
		
		if(nextPoint - thisPoint > 0) {
			forward = true;
		}else 
			forward = false;
		
	}
	
	@Override
	public void updatePhysics() {
		
		updateRoutePath();
		
		PhysicsEngine.integrator(particle);
		
		// Zero horizontal velocity also counts as right.
		mDirectionRight = particle.v[0] <= 0 ? true: false;
		
		if(load != null) {
			coupleLoad(load);
		}
	}
	
	@Override
	public void collisionSpritePhysicsResponse(Collision collision) {
		collisionBoxMobile(collision);
	}
	
	
	public boolean isForward() {
		return forward;
	}
	
	public float getVabs() {
		return vabs;
	}
	
	public void setVabs(float vabs) {
		this.vabs = vabs;
	}
	
	/**
	 * Siempre revisr si tiene tura.
	 */
	public void updateRoutePath() {
		
		if(route == null)
			return;
		
		ListRoutePoint mPath = route;
		// ACTUALIZA LA TURA INICIEN HACIA DETRAS O ADELANTE
		
		try {
			if(forward) {
				if(dx > 0) {
					// The test also holds after an overshoot, so a step wider than the 2-unit
					// window still snaps to the target.
					if(particle.r[0] > nextx -2) {
						dx = 0;
						particle.r[0] = nextx;
						
					}
				}else if(dx < 0) {
					if(particle.r[0] < nextx +2) {
						dx = 0;
						particle.r[0] = nextx;
					}
				}
				
				if(dy > 0) {
					if(particle.r[1] > nexty -2) {
						dy = 0;
						particle.r[1] = nexty;
						
					}
				}else if(dy < 0) {
					if(particle.r[1] < nexty +2) {
						dy = 0;
						particle.r[1] = nexty;
					}
				}
				if(dx == 0 && dy == 0) {
					// CAMBIAMOS EL PROXIMO PATH
					int index = mPath.findNextRigth(mPath.list[thisPoint][0], mPath.list[thisPoint][1]);
					nextPoint = index;
					if(nextPoint > -1) {
						// NEXT NO ES FINAL..CINTINUO
						thisPoint = nextPoint;
						setUpNext(mPath.list[nextPoint][0], mPath.list[nextPoint][1]);	
						if(nextx - particle.r[0] > 0) {
							dx = 1;
						}else if(nextx - particle.r[0] == 0) {
							dx = 0;
						}else 
							dx = -1;

						if(nexty - particle.r[1] > 0) {
							dy = 1;
						}else if(nexty - particle.r[1] == 0) {
							dy = 0;
						}else
							dy = -1;
					}else {
						// end of route reached: turn back
						forward = false;
						// Velocity is zero this frame; the next update sees both signs at zero and
						// takes the left neighbour of the same point.
						dx = 0;
						dy = 0;
					}
				}
			
			}else if(!forward){
				if(dx > 0) {
					if(particle.r[0] > nextx -2) {
						dx = 0;
						particle.r[0] = nextx;
						
					}
				}else if(dx < 0) {
					if(particle.r[0] < nextx +2) {
						dx = 0;
						particle.r[0] = nextx;
					}
				}
							
				if(dy > 0) {
					if(particle.r[1] > nexty -2) {
						dy = 0;
						particle.r[1] = nexty;
							
					}
				}else if(dy < 0) {
					if(particle.r[1] < nexty +2) {
						dy = 0;
						particle.r[1] = nexty;
					}
				}
						
				if(dx == 0 && dy == 0) {
					// CAMBIAMOS EL PROXIMO PATH
					int index = mPath.findNextLeft(mPath.list[thisPoint][0], mPath.list[thisPoint][1]);
					nextPoint = index;
					if(nextPoint > -1) {
						// NEXT NO ES FINAL..CINTINUO
						thisPoint = nextPoint;
						setUpNext(mPath.list[nextPoint][0], mPath.list[nextPoint][1]);	
						if(nextx - particle.r[0] > 0) {
							dx = 1;
						}else if(nextx - particle.r[0] == 0) {
							dx = 0;
						}else 
							dx = -1;
									
						if(nexty - particle.r[1] > 0) {
							dy = 1;
						}else if(nexty - particle.r[1] == 0) {
							dy = 0;
						}else
							dy = -1;
					}else {
						// start of route reached: turn forward
						forward = true;
						dx = 0;
						dy = 0;
					}
				}	
			}
			
			particle.v[0] = dx*vabs;
			particle.v[1] = dy*vabs;
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
