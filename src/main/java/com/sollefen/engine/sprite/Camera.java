package com.sollefen.engine.sprite;

import android.graphics.Canvas;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.io.menu.ScrollPoint;
import com.sollefen.engine.res.ImageResources;

/**
 * The camera is a physics particle pulled toward a set point by a spring-damper. Its status picks
 * where the set point comes from and which gains apply.
 */
public class Camera extends SpritePhysics {

	private static final float CITA_WORLD_X = 0.55f;
	/**
	 * setUpPhysics multiplies 2·√k by the CITA_* values, so each one is a fraction of critical
	 * damping for a unit mass.
	 */
	private static final float  CITA_WORLD_X_SPEED = 0.4f;
	private static final float  CITA_WORLD_Y = 0.6f;
	public static final float   CITA_WORLD_Y_SPEED = 0.4f;

	private static final float  K_WORLD_X_SPEED = 40.0f;
	private static final float	K_WORLD_X   = 15.0f;
	public static final float   K_WORLD_Y_SPEED   = 50.0f;
	public static final float	K_WORLD_Y   = 25.0f;

	private static final float  MAX_WORLD_X_SPEED = 400;
	private static final float  MAX_WORLD_Y_SPEED = 100;

	public static final int     CAMERA_BUILDER  = 1;
	public static final int     CAMERA_FOLLOWER = 2;
	public static final int     CAMERA_FIX      = 3;
	public static final int     CAMERA_STATIC   = 4;

	public static final int     FOLLOW          = 2;

	public static final int     REPORT_EXPLOSION= 1;

	public static final float   K_BUILDER = 10.0f;
	public static final float   D_BUILDER = 6.19f;

	/* Boundary constrains. */
	private static int BOUNDARY_MAX_X;
	private static int BOUNDARY_MIN_X;
	private static int BOUNDARY_MAX_Y;
	private static int BOUNDARY_MIN_Y;

	private float       setPointX;
	private float       setPointY;

	private ScrollPoint scroll;

	private Tile        camsight;

	private float		dWorldX;
	private float		dWorldXSpeed;

	private float		kWorldX;
	private float		kWorldXSpeed;
	private float		maxWorldXSpeed;

	private float		dWorldY;
	private float		dWorldYSpeed;

	private float		kWorldY;
	private int		kWorldYSpeed;
	private float		maxWorldYSpeed;

	private float maxx;
	private float maxy;

	float delta = 0;

	public Camera () {
		maxx = Screen.PORTVIEW_WIDTH;
		maxy = Screen.PORTVIEW_HEIGHT+(Screen.PORTVIEW_HEIGHT/2);	// Show all the ground. 
		setUpPhysics();
	}

	public Camera(SpritePhysics focus, boolean isTarget) {
		/* Asignar punto de referencia del mapa. */
		UpdateEngine.setReferencePoint(this);
		/* Cambiante foco de la camara que captura en determinados momentos las partes del escenario que son importantes para el desarrollo del juego. */
		if (focus!= null)
			setFocus(focus);
		else
			setFocus(this);

		/* Imagen de la camara en pantalla real. */
		if (isTarget) {
			setSight(new ImageResources() {
				@Override
				public void decodeResource() {
					decodeResourceOfInteger(R.drawable.circulo_32x32);
				}				
			});
		}

		maxx = Screen.PORTVIEW_WIDTH;
		// With integer division and a 480 px viewport this gives 640, against 720 from the
		// no-argument constructor.
		maxy = Screen.PORTVIEW_HEIGHT+((Screen.PORTVIEW_HEIGHT/3));	// Show all the ground. 

		setUpPhysics();
	}

	@Override
	public void setPositionFromXY(float x, float y) {
		// With a carrier, the given coordinates are kept as an offset, and the absolute position
		// follows the carrier.
		if (carrier==null) {
			particle.r[0] = x;
			particle.r[1] = y;
		}
		else {
			xrelative = x;
			yrelative = y;
			particle.r[0] = xrelative + carrier.particle.r[0];
			particle.r[1] = yrelative + carrier.particle.r[1];
		}
	}

	private void setUpPhysics() {
		// Each line assigns k inside the sqrt, then sets d = 2·√k·cita. For k = 40, d = 2 × 6.32 ×
		// 0.4 ≈ 5.06.
		dWorldXSpeed = (float) ((Math.sqrt(kWorldXSpeed=Screen.dp2gp(K_WORLD_X_SPEED))*2)*CITA_WORLD_X_SPEED);
		dWorldX = (float) ((Math.sqrt(kWorldX=Screen.dp2gp(K_WORLD_X))*2)*CITA_WORLD_X);
		maxWorldXSpeed = Screen.dp2gp(MAX_WORLD_X_SPEED);

		dWorldYSpeed = (float) ((Math.sqrt(kWorldYSpeed=Screen.dp2gp(K_WORLD_Y_SPEED))*2)*CITA_WORLD_Y_SPEED);
		dWorldY = (float) ((Math.sqrt(kWorldY=Screen.dp2gp(K_WORLD_Y))*2)*CITA_WORLD_Y);
		maxWorldYSpeed = Screen.dp2gp(MAX_WORLD_Y_SPEED);
	}

	/**
	 * Fijar el foco de la camara en un punto de scroll.
	 */
	public void setFocus(ScrollPoint focus) {
		// Builder mode reads the set point from this scroll point on every update, so it must be
		// non-null while in that mode.
		scroll = focus;
		status = CAMERA_BUILDER;
	}

	public void setFocus(SpritePhysics followed) {
		carrier = followed;
		status = CAMERA_FOLLOWER;

		setPointX = carrier.particle.r[0];
		setPointY = carrier.particle.r[1];
	}

	public void setFocus(float x, float y) {
		carrier = null;
		status = CAMERA_FIX;

		setPointX = x;
		setPointY = y;
	}

	public void setStatic(float x, float y) {
		carrier = null;
		status = CAMERA_STATIC;

		setPositionFromXY(x, y);
	}

	public void setPositionFromXYMapConstraints(float x, float y) {
		carrier = null;
		status = CAMERA_STATIC;
		// Until setMaxConstrains runs, all four bounds are 0 and every position clamps to (0, 0).
		// A value equal to a minimum stays at that minimum.
		if (x>BOUNDARY_MAX_X)
			x=BOUNDARY_MAX_X;
		else if (x<=BOUNDARY_MIN_X)
			x=BOUNDARY_MIN_X;
		if (y>BOUNDARY_MAX_Y)
			y=BOUNDARY_MAX_Y;
		else if (y<=BOUNDARY_MIN_Y)
			y=BOUNDARY_MIN_Y;

		setPositionFromXY(x, y);
	}

	public Tile getSight() {
		return camsight;
	}

	public void setSight(ImageResources image) {
	}

	/**
	 * maxx and maxy are the largest camera centre that keeps the viewport inside an x by y map.
	 * For a 2000 px wide map and an 800 px viewport, x ranges over 400..1600. This call also
	 * replaces the maxy set by the constructors, and the bounds are static, so all cameras share
	 * them.
	 */
	public void setMaxConstrains(float x, float y) {
		/* Show all the ground. */
		this.maxx = x - (Screen.PORTVIEW_WIDTH/2);
		this.maxy = y - (Screen.PORTVIEW_HEIGHT/2);
		/* Boundary constrains, the same as the fixed camera's. */
		BOUNDARY_MAX_X = (int) maxx;
		BOUNDARY_MAX_Y = (int) maxy;
		BOUNDARY_MIN_X = Screen.PORTVIEW_WIDTH/2;
		BOUNDARY_MIN_Y = Screen.PORTVIEW_HEIGHT/2;
	}

	/**
	 * This is left empty so the camera never takes part in collisions.
	 */
	@Override
	public void setUpCollision(int group, int code) {
		/* Camera do not collide. */
	}

	@Override
	public void upDate() {
		// K 10 with D 6.19 is about 0.98 of critical damping (2·√10 ≈ 6.32), which pulls close to
		// the fastest possible without overshoot.
		if (status==CAMERA_BUILDER) {
			setPointX = scroll.getX();
			setPointY = scroll.getY();

			/* Calcular fuerza viscosa de aire desde velocidad de la particula. */
			particle.force[0] = ((-D_BUILDER*particle.v[0] - K_BUILDER*particle.r[0]) + K_BUILDER*setPointX);

			/* Calcular punto de control de PID en pixels/s. */
			/* Calcular fuerza de control desde error de posicion y velocidad. */
			particle.force[1] = ((-D_BUILDER*particle.v[1] - K_BUILDER*particle.r[1]) + K_BUILDER*setPointY);

			/* Call to PHYSICS-ENGINE integrator. */
			PhysicsEngine.integrator(particle);
		} else if (status==CAMERA_FOLLOWER) {
			/**
			 * -- PROBLEMA LOOK AUHEAD --
			 * Indicadores de booster de velocidad. Bloquean la camara adelantando el player.
			 *
			 *
			 */
			boolean blockAheadX = false;
			// These flags are set when the target is clamped at a map edge. On that axis the
			// faster gains are then not used, even if the carrier is fast.
			boolean blockAheadY = false;

			/* Comprobar que la referencia esta dentro del mapa. */
			float gPcarrierX = carrier.particle.r[0];
			float gPcarrierY = carrier.particle.r[1];

			/* Contrl X. */
			if (gPcarrierX < Screen.PORTVIEW_WIDTH/2) {
				gPcarrierX = Screen.PORTVIEW_WIDTH/2;
				blockAheadX = true;
			} else if (gPcarrierX > maxx) {
				gPcarrierX = maxx;
				blockAheadX = true;
			}

			/* Control Y. */
			if (gPcarrierY < Screen.PORTVIEW_HEIGHT/2) {
				gPcarrierY = Screen.PORTVIEW_HEIGHT/2.0f;
				blockAheadY = true;
			} else if (gPcarrierY > maxy) {
				gPcarrierY = maxy;
				blockAheadY = true;
			}

			setPointX = gPcarrierX;
			setPointY = gPcarrierY;

			// When the carrier is faster than maxWorldXSpeed, the camera switches to the stiffer
			// gains (40 against 15 before dp2gp) so it keeps up instead of lagging.
			if (Math.abs(carrier.particle.v[0]) >  maxWorldXSpeed && !blockAheadX) {
				/* Calcular fuerza viscosa de aire desde velocidad de la particula. */
				particle.force[0] = ((-dWorldXSpeed*particle.v[0] + kWorldXSpeed*(setPointX - particle.r[0])));
			} else {
				/* Calcular fuerza viscosa de aire desde velocidad de la particula. */
				particle.force[0] = ((-dWorldX*particle.v[0] + kWorldX*(setPointX - particle.r[0])));
			}

			/**
			 * Comprobar look ahead del snaker en el eje {@code Y} para bloquear el scroll en funcion de la velocidad. 
			 * 
			 */
			if (Math.abs(carrier.particle.v[1]) >  maxWorldYSpeed && !blockAheadY) {
				/* Calcular fuerza viscosa de aire desde velocidad de la particula. */
				particle.force[1] = (-dWorldYSpeed*particle.v[1]+kWorldYSpeed*(setPointY - particle.r[1]));
			} else {
				/* Calcular punto de control de PID en pixels/s. */
				/* Calcular fuerza de control desde error de posicion y velocidad. */
				particle.force[1] = (-dWorldY*particle.v[1]+kWorldY*(setPointY - particle.r[1]));
			}

			/* Call to PHYSICS-ENGINE integrator. */
			PhysicsEngine.integratorX(particle);
			PhysicsEngine.integratorY(particle);
		} else if (status==CAMERA_FIX) {
			// The clamp writes back into the set point, so an out-of-range focus stays clamped
			// afterwards.
			if (setPointX>maxx)
				setPointX = maxx;
			else if (setPointX<Screen.PORTVIEW_WIDTH/2)
				setPointX = Screen.PORTVIEW_WIDTH/2;
			if (setPointY>maxy)
				setPointY = maxy;
			else if (setPointY<Screen.PORTVIEW_HEIGHT/2)
				setPointY = Screen.PORTVIEW_HEIGHT/2;

			/* Calcular fuerza viscosa de aire desde velocidad de la particula. */
			particle.force[0] = ((-D_BUILDER*particle.v[0] - K_BUILDER*particle.r[0]) + K_BUILDER*setPointX);

			/* Calcular punto de control de PID en pixels/s. */
			/* Calcular fuerza de control desde error de posicion y velocidad. */
			particle.force[1] = ((-D_BUILDER*particle.v[1] - K_BUILDER*particle.r[1]) + K_BUILDER*setPointY);

			/* Call to PHYSICS-ENGINE integrator. */
			PhysicsEngine.integrator(particle);
		}
	}

	/**
	 * The camera moves in upDate; the physics pass leaves it alone.
	 */
	@Override
	public void updatePhysics() {

	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void collisionSurfaceResponse(Collision col) {

	}

	@Override
	public void collisionSpritePhysicsResponse(Collision col) {

	}
}
