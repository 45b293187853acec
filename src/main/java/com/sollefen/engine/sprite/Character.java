/*
 * Drives a player-controlled sprite. Each physics step, updatePhysics reads the jump, left and
 * right buttons from the Controller set by setController, and that Controller must be set before
 * the first step. It turns them into forces on the inherited particle and advances a state machine
 * through falling, stopped, walking, jumping, dying, score display and winning, then integrates.
 * The collision responses raise flat-report values on the collision manager, and the next
 * updatePhysics branches on them. updateToRender places the sprite relative to UpdateEngine.center
 * and drains blood when it drops far below the viewport; reaching zero blood leads to death, game
 * over and the score dialog.
 */
package com.sollefen.engine.sprite;

import static com.sollefen.engine.sprite.Particle.X;
import static com.sollefen.engine.sprite.Particle.Y;

import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.collision.CollisionConstrain;
import com.sollefen.engine.core.collision.CollisionCorrection;
import com.sollefen.engine.core.collision.CollisionManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.map.MapLevel;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.core.update.UpdateEngine;
import com.sollefen.engine.io.menu.Controller;
import com.sollefen.engine.res.AnimationCharacter;
import com.sollefen.engine.res.EmitterResources;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.ObjectResources;
import com.sollefen.engine.res.SoundResources;

public class Character extends SpritePhysics
{
	/**
	 * Status codes kept in the inherited status field; updatePhysics handles exactly one of them
	 * per step in its if/else chain.
	 */
	private static final int STATUS_FALL = 0;
	private static final int STATUS_STOP = 1;
	private static final int STATUS_WALKING = 2;
	// esta saltando en un estado ascendente
	private static final int STATUS_JUMPING = 3;
	private static final int STATUS_DEATH = 4;
	private static final int STATUS_DEATH_SHOW_SCORE = 5;
	    private static final int STATUS_WINNER = 6;

	/**
	 * Static, so it is shared by every Character; it holds the count of consecutive steps the
	 * right button was held, e.g. 3 after three steps, and it keeps that value after release while
	 * down drops to 0.
	 */
	private static int fdown = 0;
	protected static final int CHARACTER_COLLISION_NUMBER = 4;

	/**
	 * Timer length used when a jump starts; it is cast to long for timer.shot.
	 */
	private static final float JUMP_SHOT_TIME = 7;

	/**
	 * Map cell indices of the position; they are refreshed only while the sprite is inside the
	 * viewport.
	 */
	public int ch_i;
	public int ch_j;
	protected int score;

	/**
	 * Also sets the sign of the horizontal kick when the body explodes on death.
	 */
	private int direction; // 1: derecha -1: izquierda
	/**
	 * True once the front-facing animation is shown; in the stop state it keeps the idle animation
	 * and voice from restarting every step.
	 */
	private boolean front;

	/**
	 * Jump latch: set when a jump starts, cleared when the jump button is released or a surface
	 * response gives flat 11; it blocks a new jump while held, and in the jumping state it lets
	 * holding the button extend the jump.
	 */
	private boolean jump_luck;
		/**
		 * Set once when the dying body explodes, so the explosion effects fire a single time.
		 */
		private boolean bom;

		private Controller control;

		/**
		 * Ends jump extension; it is set when upward speed passes 900 dp or when report 256 or 512
		 * arrives.
		 */
		private boolean jump_max_speed;
		private boolean mLaunchedScore;

		private int down;

	/**
	 * setUpCharacter calls timer.stop(), so setUpTimer has to run before it.
	 */
	public Character()
		{
		super(AnimationCharacter.StopR);
		setUpCollision(CHARACTER_COLLISION_NUMBER, 12);

			setUpTimer();
			setUpCharacter();
		}

	public static int getFdown()
		{
		return fdown;
		}

	public static void setFdown(int fdown)
		{
		Character.fdown = fdown;
		}

	/**
	 * Resets for a new life: blood 10 means a single off-screen penalty of 10 in updateToRender
	 * brings it to 0, and the following updatePhysics starts death.
	 */
	public void setUpCharacter()
		{
		score = 0;
		status = STATUS_FALL;
		jump_luck = false;
		direction = 1;
			blood = 10;
			bom = false;
		front = false;

		timer.stop();

	setAnimationFront();

		}

	/**
	 * Builds the constraint boxes at 60% by 80% of the first frame with an 8 dp depth, e.g. a
	 * 40×50 frame gives 24×40; frame[0] must already be loaded.
	 */
	@Override
	public void setUpCollision(int number, int options)
		{
		 setCollisionManager(number);

		if((options & CollisionManager.COLLISION_SURFACE) == CollisionManager.COLLISION_SURFACE)
			{
			int w = frame[0].getWidth();
			int h = frame[0].getHeight();
			int depth = 8;

			// proporción menor por influencia del pixelado, al estaar tan
			// cerca de la imagen
			CollisionConstrain collision_static = new CollisionConstrain(this, (int) (w * 0.6f), (int) (h * 0.8f),
					Screen.dp2gp(depth));
			collisionManager.setSurfaceConstrains(collision_static);

			}

		if((options & CollisionManager.COLLISION_SPRITE) == CollisionManager.COLLISION_SPRITE)
			{
			int w = frame[0].getWidth();
			int h = frame[0].getHeight();
			int depth = 8;

			CollisionConstrain dynamic = new CollisionConstrain(this, (int) (w * 0.6f), (int) (h * 0.8f),
					Screen.dp2gp(depth));
			collisionManager.setSpriteConstrains(dynamic);
			}

		collisionManager.onFlatOptions(options); // para añadir collisiones por
													// otras caras
		}

	public void setController(Controller controller)
		{
		this.control = controller;
		}

	/**
	 * Converts world coordinates to viewport coordinates around the camera sprite, flipping Y
	 * because world Y grows upward. Example: viewport 800×480, sprite (500,300), center (400,200)
	 * gives paint_px = 100+400 = 500 and paint_py = 240-300+200 = 140.
	 */
	@Override
	public void updateToRender(MapLevel map)
		{
		if(tile == null)
			return;
		float paint_w = frame[0].getWidth();
		float paint_h = frame[0].getHeight();

		SpritePhysics center = UpdateEngine.center;

		// calcular el punto de render, teniendo en cuenta el Pivote de origen
		// (0,0) del objeto, que es el centro del sprite...
		float paint_px = ((particle.r[X] - center.particle.r[X]) + Screen.PORTVIEW_WIDTH / 2.0f);
		// particle.r[Y] en el sistema de referencia del mundo
		float paint_py = (Screen.PORTVIEW_HEIGHT / 2.0f - particle.r[Y] + center.particle.r[Y]);

			if(tile == null)
				return;
			tile.xleft = (int) (paint_px - paint_w / 2);
			tile.ytop = (int) (paint_py - paint_h / 2);

			// Only a sprite overlapping the viewport advances its animation and updates ch_i/ch_j.
			if(tile.xleft + paint_w > 0 && tile.xleft <= Screen.PORTVIEW_WIDTH && tile.ytop + paint_h > 0
					&& tile.ytop <= Screen.PORTVIEW_HEIGHT)
				{
				updateAnimation();

				// TODO guardar actual indice de tile, para poder saltar de
				// pantallas...
				ch_i = Screen.xToMapI(particle.r[X]);
				ch_j = Screen.yToMapJ(particle.r[Y]);
				}
			// caerse mas de un tercio de la pantalla
			else if(tile.ytop > Screen.PORTVIEW_HEIGHT + Screen.PORTVIEW_HEIGHT / 3)
				{
					blood -= 10;
				}
		}

	private void animationJump()
		{
		if(direction > 0)
			setAnimation(AnimationCharacter.JumpingR);
		else
			setAnimation(AnimationCharacter.JumpingL);

		// Slow horizontal motion animates at rate 2; every faster speed uses rate 1.
		if(Math.abs(particle.v[X]) < VEL_RUNNING0)
			setRate(2);
		else if(Math.abs(particle.v[X]) < VEL_RUNNING1)
			setRate(1);
		else
			setRate(1);
		}

	private void animationWaking()
		{
		if(direction > 0)
			setAnimation(AnimationCharacter.WakingR);
		else
			setAnimation(AnimationCharacter.WakingL);

		if(Math.abs(particle.v[X]) < VEL_RUNNING1)
			setRate(2);
		else
			setRate(1);
		}

	/**
	 * The fall pose is held on its last frame instead of looping.
	 */
	private void animationFalling()
		{
		if(direction > 0)
			setAnimation(AnimationCharacter.FallR);
		else
			setAnimation(AnimationCharacter.FallL);

		setRate(1);
		gotoFinishAndStop();
		}

	private void setAnimationFront()
		{
		setAnimation(AnimationCharacter.Front);
		setRate(2);
		front = true;
		}

	/**
	 * Arms the stop timer; when it expires, the stop branch of updatePhysics switches to the front
	 * animation.
	 */
	private void setStatusStop()
		{
		status = STATUS_STOP;
		front = false;
		setRate(1);
		if(direction > 0)
			setAnimation(AnimationCharacter.StopR);
		else
			setAnimation(AnimationCharacter.StopL);
		timer.shot(DELAY_STOP_STATUS);
		}

	/**
	 * Launches the body upward at 400 dp; the game-over callback runs only while the
	 * ObjectsManager status is PLAYING.
	 */
	private void setStatusDeath()
		{
		status = STATUS_DEATH;
		setAnimation(AnimationCharacter.Death);
		gotoFinishAndStop();
		setRate(2);
		SoundResources.playSound(SoundResources.CHARACTER_DEATH);
		timer.shot(DELAY_DEATH_STATUS);
		particle.v[Y] = Screen.dp2gp(400);
			if(ObjectsManager.getStatus() == ObjectsManager.PLAYING)
				{
				// lanzar juego terminado
				getObjectsManager().getEngine().getMainLauncher().onGameOver();
				}
		}

	/**
	 * Returns false and changes nothing when blood is 0 or less, so a dead character cannot also
	 * win.
	 */
	public boolean setStatusWinner()
		{
			boolean ret = false;
			if(blood > 0)
				{
				ret = true;
				status = STATUS_WINNER;
				timer.shot(60);
				setAnimation(AnimationCharacter.Winner);
				setRate(3);

				if(ObjectsManager.getStatus() == ObjectsManager.PLAYING)
					{
					// lanzar juego terminado
					getObjectsManager().getEngine().getMainLauncher().onGameWon(score);
				}
			}
			return ret;
		}

	/**
	 * Each step runs in this order: read buttons, tick the timer, report buttons, add drive
	 * forces, add vertical gravity, check death, run the state branch, and integrate. State
	 * branches add to or overwrite the forces set earlier in the same step.
	 */
	@Override
	public void updatePhysics()
		{
		boolean PAD_UP = control.button[Controller.BUTTON_JUMP].onDown;
		boolean PAD_LEFT = control.button[Controller.BUTTON_GO_LEFT].onDown;
		boolean PAD_RIGHT = control.button[Controller.BUTTON_GO_RIGHT].onDown;

		timer.update();

		// Saltar sobre plataforma de un salto.
		if(PAD_UP)
			onFlatReport(JUM_BUTTON);
		else
			jump_luck = false; // debe soltar la tecla para volver a saltar

		if(PAD_LEFT)
			onFlatReport(LEFT_BUTTON);
		if(PAD_RIGHT)
			{
			onFlatReport(RIGHT_BUTTON);
				fdown = ++down;
			}
		else
			down = 0;

		// Bucle de actualización de fuerzas
		// ---------------------------------
		if(status != STATUS_DEATH && status != STATUS_WINNER && status != STATUS_DEATH_SHOW_SCORE)
			{
			if(PAD_LEFT)
				{
				float speed = Math.abs(particle.v[X]);
				if(speed > MAX_SPEED)
					// limito la velocidad MAX_SPEED
					particle.force[X] = -CARACTER_FORCE_AVANCE - particle.v[X] * CARACTER_DAMPING_FRICTION_AVANCE;
				else if(speed < MIN_SPEED)
					{
						particle.v[X] = particle.v[X] - Screen.dp2gp(100);
					particle.force[X] = -CARACTER_FORCE_AVANCE;
					}
				else
					particle.force[X] = -CARACTER_FORCE_AVANCE;
				direction = -1;
				}
			else if(PAD_RIGHT)
				{
				float speed = Math.abs(particle.v[X]);
				if(speed > MAX_SPEED)
					// limito la velocidad MAX_SPEED
					particle.force[X] = CARACTER_FORCE_AVANCE - particle.v[X] * CARACTER_DAMPING_FRICTION_AVANCE;
				else if(speed < MIN_SPEED)
					{
						particle.v[X] = particle.v[X] + +Screen.dp2gp(100);
					particle.force[X] = CARACTER_FORCE_AVANCE;
					}
				else
					particle.force[X] = CARACTER_FORCE_AVANCE;
				direction = 1;
				}
			}

		// Rising uses plain gravity; otherwise the Y force loses getGravity() plus another 300 dp,
		// so descent is pushed harder than ascent.
		if(particle.v[Y] > 0)
			PhysicsEngine.forceGravity(particle);
		else
			particle.force[Y] = particle.force[Y] - PhysicsEngine.getGravity() - Screen.dp2gp(300f);

			// Death starts after the drive forces but before the state branch, so the death branch
			// first runs on the next step.
			if(blood <= 0)
				{
				if(status != STATUS_DEATH && status != STATUS_DEATH_SHOW_SCORE)
					setStatusDeath();
				}

		if(status == STATUS_FALL)
			{
			/*
			 * caso de apoyarse con el cuerpo en un saliente el sprite esta
			 * parado sobre el eje X y la aceleracion sobre el eje Y se anula
			 * para evitar que se hunda por gravedad
			 */
			if(collisionManager.getFlatReport(4) && (PAD_LEFT || PAD_RIGHT))
				status = STATUS_WALKING;
			else if(collisionManager.getFlatReport(4))
				{
				setStatusStop();
				shotParticlesFeed();
				}
			else
				{
				status = STATUS_FALL;
				animationFalling();

				particle.force[X] = particle.force[X] - particle.v[X] * CARACTER_DAMPING_FRICTION_JUMX;
				particle.force[Y] = particle.force[Y] - particle.v[Y] * CARACTER_DAMPING_FRICTION_JUMY;
				}

			}
		else if(status == STATUS_STOP)
			{
			if(timer.time_out && !front)
				{
				setAnimation(AnimationCharacter.Front);
				setRate(2);
					// About a 30% chance of the voice clip each time the idle front pose begins.
					boolean speech = (Math.random() * 100) < 30.F;
					if(speech)
					SoundResources.playSound(SoundResources.CHARACTER_VOICE);
				front = true;
				}

			// frenar bruscamente
			if(carrier != null)
				// restar le la velocidad de la pata para evitar que se derrape
				particle.force[X] = particle.force[X] - (particle.v[X] - carrier.particle.v[X]) * CARACTER_DAMPING_STOP;
			else
				particle.force[X] = particle.force[X] - particle.v[X] * CARACTER_DAMPING_STOP;

			// caso de apoyarse con el cuerpo en un saliente el sprite esta
			// parado sobre el eje X
			// y la aceleracion sobre el eje Y de anular para evitar qu se
			// hunda por gravedad
			if(collisionManager.getFlatReport(4))
				particle.force[Y] = 0;
			// A jump from standing adds 200 dp upward velocity and lifts the body 10 dp through
			// setForceJump; the lift likely gets it clear of the surface report on the next step.
			if(PAD_UP && collisionManager.getFlatReport(32) && jump_luck == false)
				{
				// saltar sobre la plataforma
				timer.shot((long) JUMP_SHOT_TIME);
				timer.update();
				SoundResources.playSound(SoundResources.CHARACTER_JUMP0);
				onFlatReport(JUMPING);
				setForceJump();

				status = STATUS_JUMPING;
				animationJump();

				jump_luck = true;
				shotParticlesFeed();
				}
			else if(PAD_LEFT || PAD_RIGHT)
				status = STATUS_WALKING;

			}
		else if(status == STATUS_WALKING)
			{
			if(!collisionManager.getFlatReport(4))
				status = STATUS_FALL;
			else if(!PAD_LEFT && !PAD_RIGHT && !PAD_UP)
				setStatusStop();
			else if(PAD_UP && collisionManager.getFlatReport(32) && jump_luck == false)
				{

				timer.shot((long) JUMP_SHOT_TIME);
				timer.update();
				SoundResources.playSound(SoundResources.CHARACTER_JUMP0);

				onFlatReport(JUMPING);
				jump_luck = true;
				jump_max_speed = false;
				status = STATUS_JUMPING;
				particle.force[Y] = 0;
				particle.v[Y] = particle.v[Y] + Screen.dp2gp(250);
				particle.r[Y] = particle.r[Y] + Screen.dp2gp(50);
				shotParticlesFeed();
				animationJump();
				}
			else
				{
				animationWaking();

				// caso de apoyarse con el cuerpo en un saliente
				// Stamos parado sobre el eje X, anulo la aceleracion sobre el
				// eje Y para evitar que se hunda
				// por gravedad
				particle.force[Y] = 0;
				}
			}
		else if(status == STATUS_JUMPING)
			{
			// Holding jump adds 200 dp per step through setForceJump until speed passes 900 dp.
			// Ignoring gravity, a walking jump goes 250, 450, 650, 850, 1050, and the 1050 check
			// then ends the extension.
			if(particle.v[Y] > Screen.dp2gp(900))
				jump_max_speed = true;

			if(PAD_UP && jump_luck && !jump_max_speed)
				{
				// mantener el salto
				onFlatReport(JUMPING);
				setForceJump();

				jump_luck = true;
				}
			else
				{
				animationJump();
				PhysicsEngine.forceGravity(particle);

				// ACELERACION VERTICAL
				particle.force[Y] = (float) (particle.force[Y] - 0.5 * PhysicsEngine.getGravity());

				// RESISTENCIA HORIZONTAL
				particle.force[X] = particle.force[X] - particle.v[X] * CARACTER_DAMPING_FRICTION_JUMX;
				}

			// Report 64 comes from collisionSurfaceResponse for flat value 4; the vertical speed
			// is mirrored and the character falls.
			if(collisionManager.getFlatReport(64))
				{
				particle.v[Y] = -particle.v[Y];
				PhysicsEngine.forceGravity(particle);
				SoundResources.playSound(SoundResources.CHARACTER_JUMP0);
				status = STATUS_FALL;
				shotParticlesFeed();
				}
			else if(collisionManager.getFlatReport(4))
				{
				particle.force[Y] = 0;
				setStatusStop();

				jump_max_speed = false;
				SoundResources.playSound(SoundResources.CHARACTER_JUMP0);

				shotParticlesFeed();
				}
			else if(collisionManager.getFlatReport(256))
				{
				jump_max_speed = true;

				particle.v[Y] = particle.v[Y] - Screen.dp2gp(100);
				particle.force[Y] = 2 * -PhysicsEngine.getGravity();
				}
			else if(collisionManager.getFlatReport(512))
				{
				jump_max_speed = true;

				particle.v[Y] = particle.v[Y] + Screen.dp2gp(10);
				particle.force[Y] = 0;
				}
			}
		else if(status == STATUS_DEATH)
			{
			emitter.shotSmoke(this, 1, 3, 30);
			emitter.shotParticles(this, 1, EmitterResources.SparkBoxel, 10, 1000, 360, 0);

			if(timer.time_out)
				{
				mLaunchedScore = false;
				status = STATUS_DEATH_SHOW_SCORE;
				timer.shot(DELAY_SCORE_DIALOG);
				}

				if(blood < -10 && !bom)
					{
					bom = true;
					particle.v[Y] = Screen.dp2gp(700);
					particle.v[X] = direction * Screen.dp2gp(200);
					setAnimation(AnimationCharacter.Bom);
					setRate(1);

					emitter.shotSparks(this, 1, EmitterResources.flash);
					emitter.shotParticles(this, 1, EmitterResources.DebrisBoxelBotBody, 180, 800, 180, 0);

					emitter.shotEmitterParticleTrailsSparks(this, 5,
							EmitterResources.shooterDebrisExplosionFlame, 80, 800, 360, 0);
					emitter.shotSmoke(this, 15, 3, 30);
					emitter.shotEmitterParticleTrailsSparks(this, 2, EmitterResources.shooterBoxelBotFeet, 100, 800,
							360, 0);

					emitter.shotEmitterParticleTrailsSparks(this, 5, EmitterResources.shooterBoxelBotParticle, 120, 800,
							360, 0);

					SoundResources.playSound(SoundResources.CHARACTER_EXPLOSION, 3);

					timer.shot(10);
	}

		// On the ground the slide is braked at a third of stop damping; after the explosion, frame
		// 7 is held there, while in the air the animation keeps playing.
		if(collisionManager.getFlatReport(4) && !bom)
				{
				particle.force[X] = particle.force[X] - particle.v[X] * CARACTER_DAMPING_STOP / 3;
				}
		else if(collisionManager.getFlatReport(4) && bom)
				{
				particle.force[X] = particle.force[X] - particle.v[X] * CARACTER_DAMPING_STOP / 3;
				gotoAndStop(7);
			}
		else if(bom)
			{
			// permitir que o pete cuando toque suelo
			play();
				}
		}
		else if(status == STATUS_DEATH_SHOW_SCORE)
			{
		// mLaunchedScore makes the score dialog launch once per death.
		if(timer.time_out && ObjectsManager.getStatus() == ObjectsManager.PLAYING && !mLaunchedScore)
			{
			// lanzar score
			mLaunchedScore = true;
			getObjectsManager().getEngine().getMainLauncher().launchScore(false, score);
			timer.stop();
				}
				else
				{ // emitir salida
					// With r in 0..99, r%7 == 0 matches 15 values and gets smoke; r%15 == 0 then
					// matches only 15, 30, 45, 60, 75 and 90 for sparks, since 0 was taken by the
					// first test.
					int r = (int) (Math.random() * 100);
					int mod = r % 7;
					if(mod == 0)
						{
							emitter.shotSmoke(this, 2, 3, 40);
						particle.force[X] = particle.force[X] - particle.v[X] * CARACTER_DAMPING_STOP / 3;
					}
					else if(r % 15 == 0)
						{
						emitter.shotParticles(this, 1, EmitterResources.SparkBoxel, 5, 1200, 90, 45);
						emitter.shotEmitterParticleTrailsSparks(this, 1,
								EmitterResources.shooterDebrisExplosionFlame, 50, 800, 360, 0);

						}
				}

			if(collisionManager.getFlatReport(4) && bom)
				{
				gotoAndStop(7);
			}
		}
		else if(status == STATUS_WINNER)
			{
			particle.force[X] = 0;
			particle.v[X] = 0;
			if(collisionManager.getFlatReport(4))
				{
				particle.v[Y] = Screen.dp2gp(300);
				particle.force[Y] = 0;
		}
		}

		// Turns the forces gathered above into new velocity and position.
		PhysicsEngine.integrator(particle);

		if(carrier != null)
			uncoupleCarrier(carrier);
		}

	private void setForceJump()
		{
		particle.force[Y] = 0;
		particle.v[Y] = particle.v[Y] + Screen.dp2gp(200);
		particle.r[Y] = particle.r[Y] + Screen.dp2gp(10);
		}

	private void shotParticlesFeed()
		{
		emitter.shotParticlesFeed(this, 4, EmitterResources.SparkBoxel, 12, 1000, 360, 0);
		}

	/*
	 * Respuesta a colisiones con FLAT
	 */
	@Override
	public void collisionSurfaceResponse(Collision collision)
		{
			if(carrier != null)
				uncoupleCarrier(carrier);
		int flat = CollisionCorrection.surface(collision);

		collisionManager.onFlatReport(1); // verdadero si hay colision con una face Flat
			if(flat == 4)
			collisionManager.onFlatReport(64);
			if(flat == 2)
			collisionManager.onFlatReport(36);
		if(flat == 11)
			jump_luck = false;
		}

	/*
	 * Respuesta a colisiones con otros Sprite
	 */
	@Override
	public void collisionSpritePhysicsResponse(Collision collision)
		{
		collisionManager.onFlatReport(2);
		}

	public void shotSparks(ImageResources resources)
		{
		emitter.shotSparks(this, 1, resources, 400, 100, 80);
		}

	/**
	 * Moves the "+1" particle from shotDialogPlusOne while its status is 0: it copies the
	 * character's velocity, stays 80 dp right and 70 dp above it, and is recycled once its frame
	 * index wraps to 0.
	 */
	@Override
	public void onUpdateParticle(ThingParticle thing)
	{
		// Actualizar posiciones o velocidades de una prticula lanzada

		if (thing.status == 0 )
		{
			thing.particle.v[X] = particle.v[X];
			thing.particle.v[Y] = particle.v[Y];

			thing.particle.r[X] = particle.r[X] + Screen.dp2gp(80);
			thing.particle.r[Y] = particle.r[Y] + Screen.dp2gp(70);

			if(thing.getNextFrame()==0)
			{
				getObjectsManager().recycleThing(thing);
		}
	}
	}

	/**
	 * Nothing is shown when getThing returns null. Status 0 is the value onUpdateParticle tests,
	 * and carrier links the particle to this character.
	 */
	public void shotDialogPlusOne()
	{
		ThingParticle thing = (ThingParticle) getObjectsManager().getThing(AnimationCharacter.PlusOne, ObjectResources.OBJECT_PARTICLE);

		if (thing != null)
	{
			thing.particle.v[X] = particle.v[X];
			thing.particle.v[Y] = particle.v[Y];

			thing.particle.r[X] = particle.r[X] + Screen.dp2gp(80);
			thing.particle.r[Y] = particle.r[Y] + Screen.dp2gp(70);

			thing.status = 0;
			thing.animateOfAtoB(0, thing.frame.length);
			thing.pType = ParticleEmitter.TYPE_CUSTOM;
			thing.carrier = this;
		}
	}

	public void onScreenOut()
	{}

	@Override
	public void stop()
	{
	}

	/**
	 * Timer durations passed to timer.shot.
	 */
	final int DELAY_SCORE_DIALOG = 60; // mostrar score despues de morir..
	final int DELAY_DEATH_STATUS = 60;
	final int DELAY_EXPLOING_STATUS = 10;
	final int DELAY_STOP_STATUS = 60;

	// velocidad maxima donde la fricción horizontal se mantiene constante

	private final float VEL_RUNNING0 = Screen.dp2gp(200);
	private final float VEL_RUNNING1 = Screen.dp2gp(300);
	private final float MAX_SPEED = Screen.dp2gp(1000); // velocidad máxima caminando en movimiento horizontal

	private final float MIN_SPEED = Screen.dp2gp(300); // valor para empezar a aumentar velocidad. de 0 a valor usar'a la friccion

	private float CARACTER_FORCE_AVANCE = Screen.dp2gp(700); // valor fuerza avance horizontal
	private final float CARACTER_DAMPING_FRICTION_AVANCE = Screen.dp2gp(0.5f); // Friccion cuando camina
	private final float CARACTER_DAMPING_STOP = Screen.dp2gp(30); // Friccion cuando frena
	private final float CARACTER_DAMPING_FRICTION_JUMX = Screen.dp2gp(1.8f); // Friccion cuando salta en eje X
	private final float CARACTER_DAMPING_FRICTION_JUMY = Screen.dp2gp(1f); // Friccion cuando salta en eje Y

}
