/*
 * Slides a button menu in and out along one axis with a damped spring. goIn places the menu at its
 * start position with an initial push and sets STATUS_GOIN. Each upDate then computes a spring
 * force toward the set point, integrates one axis of the shared physics particle and redraws at
 * the result, switching to STATUS_IN once both position and speed settle. goOut swaps start and
 * target and sets STATUS_GOOUT, which ends in STATUS_OUT with the menu hidden and taken off the
 * update list. The OnEvent listener hears both arrivals, and clicks reach the MenuInterface only
 * while the menu is in or entering.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.SoundResources;

/**
 * MenuButtonAnimation.
 * 
 * Creacion de un menu con animaciones hacia dentro y hacia fuera,
 * con la facilidad de seleccionar un alto o el ancho a gusto y se programa
 * la direccion de la final del movimiento.
 * 
 */
public class MenuButtonAnimation extends MenuBase{

	/**
	 * Spring stiffness is the square of the damping coefficient, 20.25 against 4.5; both are used
	 * by updateAnimation.
	 */
	public static final float  K_UP = 4.5f * 4.5f; // Suspension
	public static final float  D_UP = 4.5f; // Friccion
	public static final float  B_UP = 1/2f;
	public static final float  C_UP = 2f;

	
	/**
	 * Launch speed in dp for goIn, converted to game pixels with Screen.dp2gp.
	 */
	private final static int    INITIAL_VELOCITY    = 100;

	//Interface
	public static interface OnEvent{
		public void onIn(MenuButtonAnimation b);
		public void onOut(MenuButtonAnimation b);
	}
	
	
	/**
	 * Status runs from OUT to GOIN to IN to GOOUT and back to OUT; GOIN is set only by goIn and
	 * GOOUT only by goOut.
	 */
	public static final int STATUS_OUT = 0;
	public static final int STATUS_IN = 1;
	public static final int STATUS_GOIN = 2;
	public static final int STATUS_GOOUT = 3;
	
	private int status;
	private boolean vertical = true;
	/**
	 * xscreen and yscreen hold the resting top-left in screen pixels, and xiscreen and yiscreen
	 * the start; they are converted to Cartesian each time they are used.
	 */
	private float xscreen, yscreen;
	private float xiscreen, yiscreen;
	/**
	 * position and velocity track only the animated axis; updateToRender pins the other axis.
	 */
	private float position, velocity;
	private float setPoint,force;
	private boolean initialr = false;
	
	private MenuInterface menuHandler;
	
	private OnEvent onEventListener;
	
	public MenuButtonAnimation(MenuInterface menuHandler) {
		super(menuHandler.setUpResources());
		this.menuHandler = menuHandler;
		this.active = NO_BUTTON;
		setUpShape();
		setListenerTouch(true);
		physics = new MenuPhysics(this);
		// initialr is still false here, so the default start puts the top-left at minus half the
		// bitmap size on both axes.
		if(!initialr){
			yiscreen = - bitmap.getHeight()/2;
			xiscreen = - bitmap.getWidth()/2;
		}
	}


	public int getStatus() {
		return status;
	}

	@Override
	public void upDate() {	
		updateAnimation();
	}	
	
	private void updateSetPoint(){
		if(status == STATUS_GOIN){
			if(vertical){
				setPoint = Screen.screenToCartesianY(yscreen);
			}else{
				setPoint = Screen.screenToCartesianX(xscreen);
			}
		}else if(status == STATUS_GOOUT){
			if(vertical){
				setPoint = Screen.screenToCartesianY(yiscreen);
			}else{
				setPoint = Screen.screenToCartesianX(xiscreen);
			}
		}
	}
	private void updateAnimation(){		
		// Thresholds are recomputed from dp every frame.
		int VEL_THRESHOLD = Screen.dp2gp(7);
		int POS_THRESHOLD = Screen.dp2gp(7);
		int POSDESFASE_THRESHOLD = Screen.dp2gp(70);
		// The set point is refreshed each frame, so moving either stored position mid-animation
		// retargets the motion.
		updateSetPoint();
		if(status ==STATUS_OUT){ return;
		}else if(status == STATUS_GOIN){
			// Spring force toward the set point. With velocity 0, position 100 and setPoint 300,
			// force is 20.25 times 200, which is 4050.
			force = (- D_UP *velocity)-(K_UP*position);
			force +=K_UP*setPoint;
			// Arrival needs both closeness and low speed, so overshooting through the target does
			// not end the entry.
			if((Math.abs(position-setPoint)< POS_THRESHOLD)&& (Math.abs(velocity)<VEL_THRESHOLD)){
				status = STATUS_IN;
				if(onEventListener!=null){
					onEventListener.onIn(this);
				}
			}
		}else if(status == STATUS_IN){
			// While shown, only damping acts and bleeds off leftover velocity.
			force = -D_UP *velocity;
			
		}else if(status == STATUS_GOOUT){
			force = (- D_UP *velocity)-(K_UP*position);
			force +=K_UP*setPoint;
			// Exit ends within 70 dp of the start without waiting for speed to drop, and the menu
			// is hidden at that point.
			if((Math.abs(position-setPoint)< POSDESFASE_THRESHOLD)){
				status = STATUS_OUT;
				setUpdateList(false);
				hide();
				if(onEventListener!=null){
					onEventListener.onOut(this);
				}
			}
		}
		
		// Only the animated axis is written to the particle and integrated; the results are copied
		// back into position and velocity.
		if(vertical){
			physics.particle.r[Y] = position; 
			physics.particle.v[Y] = velocity;
			physics.particle.force[Y] = force;
			PhysicsEngine.integratorY(physics.particle);
			velocity = physics.particle.v[Y];
			position = physics.particle.r[Y];
		}else{
			physics.particle.r[X] = position; 
			physics.particle.v[X] = velocity;
			physics.particle.force[X] = force;
			PhysicsEngine.integratorX(physics.particle);
			velocity = physics.particle.v[X];
			position = physics.particle.r[X];
		}
		updateToRender();
	}

	
	@Override
	public void setXleftYtop(int xleft, int ytop) {
		// Stores the resting position in xscreen and yscreen inside the call, then moves the menu
		// there.
		super.setXleftYtop((int) (this.xscreen = xleft) , (int) (this.yscreen = ytop));
	}
	/**
	 * Stores the start position used by goIn and as the goOut target, and moves the menu there
	 * now.
	 */
	public void setXileftYitop(int xleft, int ytop){
		initialr = true;
		super.setXleftYtop(xleft , ytop);
		this.xiscreen = xleft;
    this.yiscreen = ytop;
	}
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}
	
	/**
	 * Pins the non-animated particle axis to the resting coordinate, then places the menu at the
	 * particle's Cartesian position.
	 */
	private void updateToRender(){
		//Animacion para menu vertical
		if(vertical){
			physics.particle.r[X] = Screen.screenToCartesianX(xscreen);
		}else{
			//Animacion para menu horizontal
			physics.particle.r[Y] = Screen.screenToCartesianY(yscreen);
		}
		setXleftYtopFromCartesianXY(physics.particle.r[X],physics.particle.r[Y]);
	}
	public void goIn(){
		force = 0;
		physics.particle.force[Y] = physics.particle.force[X] = 0;
		if(vertical){
			this.setPoint = Screen.screenToCartesianY(yscreen);
			this.position = Screen.screenToCartesianY(yiscreen);
			physics.particle.r[X] = Screen.screenToCartesianX(xscreen);
			physics.particle.r[Y] = position;
			physics.particle.v[X] = Screen.dp2gp(0);
			physics.particle.v[Y] = Screen.dp2gp(INITIAL_VELOCITY);
		}else{
			this.setPoint = Screen.screenToCartesianX(xscreen);
			this.position = Screen.screenToCartesianX(xiscreen);
			physics.particle.r[X] = position;
			physics.particle.r[Y] = Screen.screenToCartesianY(yscreen);
			physics.particle.v[X] = Screen.dp2gp(INITIAL_VELOCITY);
			physics.particle.v[Y] = Screen.dp2gp(0);
		}
		// Runs before show, so the first drawn frame is already at the start position.
		updateToRender();
		setUpdateList(true);
		setListenerTouch(true);
		velocity= Screen.dp2gp(INITIAL_VELOCITY);
		status = STATUS_GOIN;
		show();
		soundGoIn();
	}
	/**
	 * goOut does not register with the update list, so it animates only if goIn already did.
	 */
	public void goOut(){
		status = STATUS_GOOUT;
		velocity=0;
		if(vertical){
			this.setPoint = Screen.screenToCartesianY(yiscreen);
			this.position = Screen.screenToCartesianY(yscreen);
			physics.particle.r[X] = Screen.screenToCartesianX(xscreen);
			physics.particle.r[Y] = position;
			physics.particle.v[X] = Screen.dp2gp(0);
			physics.particle.v[Y] = Screen.dp2gp(0);
		}else{
			this.setPoint = Screen.screenToCartesianX(xiscreen);
			this.position = Screen.screenToCartesianX(xscreen);
			physics.particle.r[X] = position;
			physics.particle.r[Y] = Screen.screenToCartesianY(yscreen);
			physics.particle.v[X] = Screen.dp2gp(0);
			physics.particle.v[Y] = Screen.dp2gp(0);
		}
		soundGoOut();
	}
	
	@Override
	public int onTouch(MotionEventZoom event) {
		int pointer = NO_BUTTON;
		float x = event.getX();
		float y = event.getY();
		action = event.getAction()&MotionEvent.ACTION_MASK;
		// whoIs gives the index of the button under the point, or NO_BUTTON.
		pointer = whoIs(this,(int)x, (int)y);
		// A touch outside every button releases all buttons and reports an outside click, whatever
		// the action.
		if(pointer == NO_BUTTON){
			active = NO_BUTTON;
			setUpAllButtons();
			onClickOut(this);
			return NO_BUTTON;
		}
		xevent = (int)x;
		yevent = (int)y;
		if(action == MotionEvent.ACTION_DOWN ){
			active = pointer;
			button[pointer].setDown();
		}else if (action == MotionEvent.ACTION_MOVE){
			active = pointer;
			button[pointer].setDown();
		}else if(action == MotionEvent.ACTION_UP ){
			button[pointer].setUp();
			if(active==pointer){
				onClick(this,pointer);
			}else{
				pointer = NO_BUTTON;
			}
			setUpAllButtons();
			active = NO_BUTTON;
			return pointer;
		}
		return NO_BUTTON;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public void setUpShape() {
		menuHandler.setUpShape(this);
	}

	@Override
	public void onClick(MenuBase menu, int pointer) {
		// Clicks are forwarded while entering or shown, and dropped during and after exit.
		if((status == STATUS_IN)||(status == STATUS_GOIN)){
			menuHandler.onClick(menu,pointer);
		}
	}

	@Override
	public void onLongPress(MenuBase menu, int pointer) {
		
	}

	@Override
	public void onClickOut(MenuBase menu) {
		// Outside clicks are forwarded only when fully shown.
		if(status == STATUS_IN){
			menuHandler.onClickOut(menu);
		}
	}


	public OnEvent getOnEventListener() {
		return onEventListener;
	}


	public void setOnEventListener(OnEvent onEventListener) {
		this.onEventListener = onEventListener;
	}
	public void soundGoOut(){
		
	}
	/**
	 * Plays the appear sound on every goIn; soundGoOut is silent.
	 */
	public void soundGoIn(){
		SoundResources.playSound(SoundResources.MENU_APPEARS);
	}

}
