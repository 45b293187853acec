/*
 * A tank enemy that follows its route and fires bullets through an attached cannon at the
 * character. It fires only when the character is inside its radar and outside a blind arc below
 * it. The constructor sets up collision, the cannon and the shot timer. Each updatePhysics
 * advances the timer, asks isInRadar whether to fire, moves the particle and picks frames for the
 * body and the cannon. isInRadar writes mAngle, mFrameBullet and mFrameCannon, and updatePhysics
 * reads them for the shot and for the cannon frame.
 */
package com.sollefen.engine.sprite;

import android.graphics.Canvas;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.DrawManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.ImageResources;

public class BoxTank extends BoxMobile {

	private Weapone cannon;
	
	/**
	 * Fourteen frames in two mirrored halves: indices 0 to 6 run images 0..5 then back to 0, and
	 * indices 7 to 13 run 0, 5..1, 0. ANIMATION_MIDDLE splits the two halves for rightward and
	 * leftward motion.
	 */
	public static ImageResources resource = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[] {R.drawable.boxmobil0,
					R.drawable.boxmobil1, R.drawable.boxmobil2, R.drawable.boxmobil3,
					R.drawable.boxmobil4, R.drawable.boxmobil5, R.drawable.boxmobil0,
					R.drawable.boxmobil0, R.drawable.boxmobil5, R.drawable.boxmobil4,
					R.drawable.boxmobil3, R.drawable.boxmobil2, R.drawable.boxmobil1,
					R.drawable.boxmobil0});
		}
	};
	
	// animations
	private final int ANIMATION_MIDDLE = 7;
	
	// statistics of shoot
	private final int TIME_SHOT_BULLET = 150;
	private final int TIME_LIFE_BULLET = 50;
	/**
	 * Radius in dp; the constructor converts it to game units with Screen.dp2gp before storing it
	 * as the radar radius.
	 */
	private final int RADAR_SCOPE = 500;
	private final float SHOT_VABS = 300;
	private final float SHOT_RABS = 30;

	// radar
	private boolean isInRadar;
	private int mAngle;
	private int mFrameCannon;
	private int mFrameBullet;
	
	// radar => for test of radar scopes
	static boolean sTestRadar = false;
	
	public BoxTank () {
		super(resource);
		setRouteable(true);
		animateOfAtoB(0, 0);
		setUpCollision(4, 4);

		// create the cannon, that shoot the bullets
		cannon = new Cannon();
		cannon.setCarrier(this, 0, 0);

		// timer of the shots
		setUpTimer();
		// The debug drawing in draw reads the radar radius stored here as the red circle's radius.
		collisionManager.rRadar = Screen.dp2gp(RADAR_SCOPE);
	}

	@Override
	public void setUpCollision(int type, int intOnFlat) {
		setCollisionManager(type);
		if ((intOnFlat & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE) {
			CollisionConstrain cc = new CollisionConstrain(CollisionConstrain.CONSTRAINT_BOX);
			collisionManager.setSurfaceConstrains(cc);
		}
		if ((intOnFlat & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE) {
			CollisionConstrain cc = new CollisionConstrain(this, Screen.dp2gp(70), Screen.dp2gp(60)); //70 60
			collisionManager.setSpriteConstrains(cc);
		}
		collisionManager.onFlatOptions(intOnFlat);
	}
	
	@Override
	public void onFocuseCallback() {
		super.onFocuseCallback();
		// Re-arming on focus makes the first shot wait a full TIME_SHOT_BULLET interval. The
		// cannon frame is also reset to 0.
		timer.shot(TIME_SHOT_BULLET);
		cannon.animateOfAtoB(0, 0);
	}
	
	@Override
	public void updatePhysics() {

		// update of the bullets
		timer.update();
		// Because of the short-circuit &&, isInRadar runs only once the timer has run out, so
		// mAngle and the frame fields only change then. The timer is not re-armed until a shot is
		// fired, so while the character stays out of the arc the check repeats on every update.
		if (timer.time_out && isInRadar()) {
			cannon.shot(TIME_LIFE_BULLET, Screen.dp2gp(SHOT_RABS), Screen.dp2gp(SHOT_VABS), mAngle, mFrameBullet,
					CollisionEngine.yCharacterInRadar());
			timer.shot(TIME_SHOT_BULLET);
		}
		updateRoutePath();

		// integrate the particle
		PhysicsEngine.integrator(particle);

		// update frame
		cannon.animateOfAtoB(mFrameCannon, mFrameCannon);
		// Below 5 units of horizontal speed the body is pinned to the single frame from
		// getNextFrame. Otherwise the sign of v[0] picks the upper half of frames for leftward
		// motion and the lower half for rightward motion.
		if (Math.abs(particle.v[0]) < 5) {
			animateOfAtoB(getNextFrame(), getNextFrame());
		} else {
			if (particle.v[0] < 0)
				animateOfAtoB(ANIMATION_MIDDLE, frame.length);
			else
				animateOfAtoB(0, ANIMATION_MIDDLE);
		}
		
		if (load != null)	coupleLoad(load);
	}

	@Override
	public void collisionSpritePhysicsResponse(Collision cl) {
		// Collisions with BulletTank sprites get no response. Every other sprite goes through the
		// box-mobile collision handling.
		if (!cl.csprite.getClass().equals(BulletTank.class)) 
			collisionBoxMobile(cl);
	}
	
	// Rendering function
	@Override
	public void draw(Canvas canvas) {

		// draw the tank sprite
		canvas.drawBitmap(tile.bitmap, tile.xleft, tile.ytop, null);

		// draw the cannon
		cannon.updateToRender();
		// The cannon tile is refreshed first and drawn after the body, so it overlays the tank.
		canvas.drawBitmap(cannon.tile.bitmap, cannon.tile.xleft, cannon.tile.ytop, null);
		
		// debug
		if (sTestRadar) {
			int xc = (int)Screen.cartesianToScreenX(particle.r[0]);
			int yc = (int)Screen.cartesianToScreenY(particle.r[1]);
			DrawManager.sPaint.setARGB(255, 255, 0, 0);
			canvas.drawCircle(xc, yc, collisionManager.rRadar, DrawManager.sPaint);
			if (CollisionEngine.isCharacterInRadar(this)) {
				SpritePhysics cObj = getObjectsManager().character; 
				xc = (int)Screen.cartesianToScreenX(cObj.particle.r[0]);
				yc = (int)Screen.cartesianToScreenY(cObj.particle.r[1]);
				DrawManager.sPaint.setARGB(255, 255, 255, 0);
				canvas.drawCircle(xc, yc, cObj.tile.bitmap.getHeight()/2, DrawManager.sPaint);
			}
		}
	}

	// shot direction of bullet
	/**
	 * Compute the shot angle and the frames of the bullet and the cannon
	 * @return true if the character is in the radar and inside the shot angle
	 */
	private boolean isInRadar() {
		// bulletAngle stays 0 only when mAngle lies in (-15, 0). Angles in [-30, -15] are already
		// rejected by the blind-arc check below.
		int bulletAngle = 0;
		isInRadar = false;

		if (CollisionEngine.isCharacterInRadar(this)) {
			mAngle = CollisionEngine.angleCharacterInRadar(this);

			// Angles from -165 to -15 inclusive lie below the tank, so it does not fire. mAngle is
			// still overwritten, but the frame fields keep their old values.
			if (mAngle <= -15 && mAngle >= -165)
				return isInRadar;

			isInRadar = true;

			// Worked cases. mAngle 170 gives 170/30 = 5, and the remainder 20 > 15 bumps the
			// bullet frame to 6. mAngle -160 is below -150, so bulletAngle becomes 180 and the
			// frame is 6. mAngle -10 gives bulletAngle 0 and frame 0.
			if (mAngle >= 0 || mAngle <= -30) {
				if (mAngle < 0 && mAngle < -150)
					bulletAngle = 180; // left
				else
					bulletAngle = mAngle;
			}
			mFrameBullet = bulletAngle/30;
			if (mFrameBullet == 5 && (bulletAngle % 30) > 15)
				mFrameBullet = 6;
			mFrameCannon = mFrameBullet;
			// Shallow angles just below horizontal are clamped to 30 or 150 for the shot, with
			// cannon frames 1 or 5. The bullet frame keeps the unclamped value; for example, -170
			// gives bullet frame 6 but a shot angle of 150.
			if (mAngle < 0 && mAngle > -30) {
				mAngle = 30;
				mFrameCannon = 1;
			}
			if (mAngle < 0 && mAngle < -150) {
				mAngle = 150;
				mFrameCannon = 5;
			}
		}

		return isInRadar;
	}

}
