package com.sollefen.engine.io.menu;

import android.view.MotionEvent;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.update.PhysicsEngine;
import com.sollefen.engine.res.SoundResources;
import com.sollefen.engine.sprite.Timer;

/**
 * Scrolling menu that lays its items in a row along one axis and moves them all together with one
 * damped spring. All items must be the same size, and the array must hold at least one item,
 * because sizes are read from menu[0] or the focused item.
 */
public class MenuScroll extends MenuBase {
	
	/**
	 * Values returned by getStatus(). onTouch ignores touches while the stage is STATUS_GOIN or
	 * STATUS_GOOUT.
	 */
	public final static int STATUS_OUT = 0;
	public final static int STATUS_IN = 1;
	public final static int STATUS_GOIN = 2;
	public final static int STATUS_GOOUT = 3;
	public final static int STATUS_DOWN = 10;
	public final static int STATUS_MOVE = 11;
	public final static int STATUS_UP = 12;
	
	//pulsacion larga
	public final static int STAGE_SCROLLING_DOWN = 1;
	//movimiento de scrolling
	public final static int STAGE_SCROLLING_MOVE = 2;
	//scrolling work to reach X_down
	public final static int STAGE_SCROLLING_UP = 3;
	
	//Para que funcione bien se tiene que cumplir que los menus tengan la misma altura
	private boolean vertical = true;//True si el movimiento es contrario a la gravedad
	private int itemDistance = 0;//distancia entre los items del menu
	private int itemFocused = 0;//item con focus, el que se toca como maximo
	private int itemGapCollision;
	
	private MenuBase[] menu;
	private ScrollPoint scroll;
	
	private int x;
	private int y;
	
	//To animation (Translate on Y showing the menus)
	private int xi;
	private int yi;
	
	private boolean initialr = false;

	//Constantes para la colision
	private final float MOVE_RADIUS_DOWN = Screen.dp2gp(20);//dp
	private final float MOVE_DELTA_DOWN = Screen.dp2gp(8);//dp
	private final int VELOCITY_MIN_SCROLL = Screen.dp2gp(600);
	
	//physics
	public static final float B_MOVE = (0.7f);
	public static final float B_UP = (0.5f);
	/**
	 * Stiffness while dragging, about 14 squared.
	 */
	public final static float K_MOVE = (195.99998f);
	public final static float K_UP = (81/4f);
	public final static float D_MOVE = (10f);
	/**
	 * Damping for the settle spring: sqrt(81/4) = 4.5, so D_UP = 2 * 0.5 * 4.5 = 4.5.
	 */
	public final static float D_UP = 2*(B_UP * (float)Math.sqrt(K_UP));
	/**
	 * C_UP is 1/B_UP = 2, and C_MOVE is 1/B_MOVE = 1/0.7 ≈ 1.4285715.
	 */
	public final static float C_UP = (2f);
	public final static float C_MOVE = (1.4285715f);
	
	private boolean click;
	private boolean down;//se pone a true cuando el el dedo baja sobre pantalla
	private int xevent;//x event en actial. No se pone el 'i' porque se usarían siempre en el tiempo actual
	private int yevent;//y event en actial. No se pone el 'i' porque se usarían siempre en el tiempo actual
	public final static int SCROLL_DELTA_FRACTION = 5;
	
	//Timer for Long Press
	private final long TIME_MIN_DOWN = 2;//uds GameTiming
	private Timer timer;
	//* Este será un menú con muchas opciones como para distribuir. 
	//* El la clase padre 'MenuBase' no se deja onTouch para poder mantener más la encapsulación
	
	private float v;
	private float r;
	private int rItemRef;
	private float setPointr;
	private int r0;//para cuando se da al drag y no se mueve el menu
	private float f;
	
	private int stage;
	
	public MenuScroll(MenuBase[] menu){
		this.menu = menu;
		active = NO_BUTTON;
		scroll = new ScrollPoint ();
		scroll.setDrag(true);//metodo de Drag geométrico
		physics = new MenuPhysics(this);
		timer = new Timer();
		hide();
		if(!initialr){
			// Default start is half an item past the screen's top-left corner, in cartesian units.
			// goIn animates the items from there to the rest position.
			yi = Screen.screenToCartesianY(0-getItemHeight()/2);
			xi = Screen.screenToCartesianX(0-getItemWidth()/2);
		}
	}
	
	public int getItemHeight(){
		return menu[0].bitmap.getHeight();
	}
	
	public int getItemWidth(){
		return menu[0].bitmap.getWidth();
	}
	
	@Override
	public final void hide(){
		for(int i = 0; i< menu.length ; i++){
			menu[i].hide();//Esconde todas las opciones
		}
		hidePointer();
	}
	
	@Override
	public void recycle(){
		super.recycle();
	}
	
	public int getStatus(){
		return stage;
	}
	
	public void goIn(){

		v = Screen.dp2gp(100.0f);
		f = 0;
		
		f = 0;
		physics.particle.force[Y] = 0;
		physics.particle.force[X] = 0;
		
		if(vertical){
			if(itemDistance == 0){
				itemDistance = menu[itemFocused].bitmap.getHeight();
			}
			
			// Cross-axis size of an item. isInside accepts touches within half of it. It stays 0
			// until goIn runs, so no touch counts as inside before then.
			itemGapCollision = menu[itemFocused].bitmap.getWidth();
			r = yi;
			rItemRef = y;
			
			for(int i= 0; i< menu.length; i++){
				menu[i].setXleftYtopFromCartesianXY(x, yi + itemDistance*i);
			}
	
			physics.particle.r[X] = x;
			physics.particle.r[Y] = r;
			physics.particle.v[X] = Screen.dp2gp(0);
			physics.particle.v[Y] = Screen.dp2gp(100.0f);
		}else{
			if(itemDistance == 0)
				itemDistance = menu[itemFocused].bitmap.getWidth();
			
			itemGapCollision = menu[itemFocused].bitmap.getHeight();
			r = xi;
			rItemRef = x;
			for(int i= 0; i< menu.length; i++){
				menu[i].setXleftYtopFromCartesianXY( xi + itemDistance*i, y);
			}
			physics.particle.r[X] = r;
			physics.particle.r[Y] = y;
			physics.particle.v[X] = Screen.dp2gp(100.0f);
			physics.particle.v[Y] = Screen.dp2gp(0);
		}
		// Spring target that puts item itemFocused at rItemRef. Example: rItemRef 500,
		// itemDistance 120, itemFocused 2 gives 260.
		setPointr = rItemRef - itemFocused * itemDistance;
		
		setUpdateList(true);//add the object to the List<MenuBase>, to be updated
		updateToRender();
		setListenerTouch(true);
		soundGoIn();
		// The stage is set last. Touches are ignored until the spring settles and upDate switches
		// the stage to STATUS_UP.
		stage = STATUS_GOIN;
	}
	
	public void goOut(){

		stage = STATUS_GOOUT;
		v = 0;
		if(vertical){
			// Going out pulls the items back to the start position xi/yi.
			setPointr = yi;
			r = y;
			physics.particle.r[X] = x;
			physics.particle.r[Y] = r;
			physics.particle.v[X] = Screen.dp2gp(0);
			physics.particle.v[Y] = Screen.dp2gp(0);
		}else{
			setPointr = xi;
			r = x;
			physics.particle.r[X] = r;
			physics.particle.r[Y] = y;
			physics.particle.v[X] = Screen.dp2gp(0);
			physics.particle.v[Y] = Screen.dp2gp(0);
		}

	}
	
	@Override
	public void setXleftYtop(int xleft, int ytop){
		// x/y is the rest position the items spring to. The base element itself stays at the start
		// position xi/yi.
		x = Screen.screenToCartesianX(xleft);
		y = Screen.screenToCartesianY(ytop);
		super.setXleftYtop((int)Screen.cartesianToScreenX(xi),
				(int)Screen.cartesianToScreenY(yi));
	}

	public void setXileftYitop(int xleft, int ytop){
		initialr = true;
		super.setXleftYtop(xleft, ytop);

		xi = Screen.screenToCartesianX(xleft);
		yi = Screen.screenToCartesianY(ytop);
	}
	
	public void setVertical(boolean vertical){
		this.vertical = vertical;
	}
	
	public int getItemFocused(){
		return this.itemFocused;
	}
	public void setItemFocused(int item){
		this.itemFocused = item;
	}

	public void setItemDistace(int dist){
		this.itemDistance = dist;
	}
	
	@Override
	public int onTouch(MotionEventZoom event) {
		
		// Local copy, so the branches below test the stage as it was when the event arrived even
		// after this.stage changes.
		int stage = this.stage;
		int subelemento = NO_BUTTON;
		if(stage != STATUS_GOIN && stage != STATUS_GOOUT){
			xevent = (int) event.getX();
			yevent = (int) event.getY();
			//Condicion la cual nos dice si el evento está dentro del boton o no
			boolean inside =isInside(xevent, yevent);
			// ACTION_MASK strips the pointer index bits so multi-touch actions compare equal to
			// the plain constants.
			int action = event.getAction() & MotionEvent.ACTION_MASK;
	
			//DOWN: Tocamos para ver si se mueve
			if (action == MotionEvent.ACTION_DOWN && inside) {
				
				this.stage = STATUS_DOWN;
	
				scroll.downEvent(xevent, yevent);//desde la conf,,, los metodo están para pasarle el absoluto
				// Drag origin. During STATUS_MOVE the target is r0 plus the finger's total move.
				r0 = (int)r;
				v = 0;
				f = 0;
				down = true;
				timer.shot(TIME_MIN_DOWN);
				click = false;
			//MOVE: movemos el dedo sobre la pantalla para ver si se mueve o no el menu
			} else if (action == MotionEvent.ACTION_MOVE && inside) {
	
				scroll.moveEvent(xevent, yevent);
				
				float moveAbs = scroll.getAbsMove();
				float move = scroll.getAbsDelta();
				
				//CASO 1: El movimiento es pequeño, no cancelamos ninguna pulsacion
				if(moveAbs < MOVE_RADIUS_DOWN && move < MOVE_DELTA_DOWN){
					down = true;//Mantenemos el click
				}else{//CASO 2: El movimiento es grande, cancelamos la pulsacion
					menu[itemFocused].setUpAllButtons();
					active = NO_BUTTON;
					click = false;
					this.down = false;//desactivamos el down
					this.stage = STATUS_MOVE;
				}
			//UP: Comprobamos si el dedo se retiró para ver si se clicka o no.
			} else if (action == MotionEvent.ACTION_UP && inside) {
				scroll.upEvent();
				this.stage = STATUS_UP;
				//Check the velocity to know if Drag or scrolling
				//Usaremos la velcidad original para no tener que teclear mas, los tiempos son iguales
				float velToScroll = -(scroll.getVelMove(vertical));
				
				// A flick faster than VELOCITY_MIN_SCROLL in either direction steps the focus by
				// one item, clamped to 0..menu.length-1. Slower releases keep the focus from the
				// drag.
				if(velToScroll > VELOCITY_MIN_SCROLL){// Con la suavización no se puede comparar con v=0
					if(itemFocused < menu.length- 1){
						itemFocused ++;//activo +1
						soundScrolling();
					}
				}else if(velToScroll < -VELOCITY_MIN_SCROLL){
					if(itemFocused > 0){
						soundScrolling();
						itemFocused --;
					}
				}
				setPointr = rItemRef - itemFocused * itemDistance;
				//CASO 2: El movimiento es pequeño, cancelamos ninguna pulsacion
				if(click){//si el down no se canceló
					menu[itemFocused].setUpAllButtons();
					click = false;
					down = false;
					subelemento = whoIs(menu[itemFocused], xevent, yevent);
					
					
					if(subelemento != NO_BUTTON){
						//Comprobamos si hay o no Item colisionando
						//E immediately event is generated
						onClick(menu[itemFocused], itemFocused, subelemento);
					}
				}
			//UP fuera de rango, para poder quitar los eventos del botón
			}else if(action == MotionEvent.ACTION_UP ){
				scroll.upEvent();
				this.stage = STATUS_UP;
				menu[itemFocused].setUpAllButtons();
				click = false;
				this.down = false;//desactivamos el down
			}
			
		}
		return subelemento;
	}

	//==========================================================================
	//	 PHYSICS
	//==========================================================================
	@Override
	public void upDate(){
		
		float moveDelta = scroll.getMove(vertical);//Incremento
		int stage = this.stage;
		

		timer.update();
		// Long press: the timer fired while the finger was still down. Stopping the timer keeps it
		// from firing again before the next DOWN.
		if(down && timer.time_out == true){//Salta por timer nada más
			click = true;
			timer.stop();//Para que no se puede de nuevo hasta que haya un up
		}
		
		if(stage == STATUS_OUT){
			return;
		//Cuando suba (STATUS_UP) se pone entrará aquí
		}else if(stage == STATUS_GOIN){//movimiento vertical con muelles
			// Damped spring toward setPointr: f = -D*v - K*(r - setPointr).
			f = v * (-D_UP) - r * K_UP + setPointr * K_UP;
			if(Math.abs(r -setPointr)<10){
				if(Math.abs(v)<10){
					this.stage = STATUS_UP;
				}
			}
		}else if(stage == STATUS_GOOUT){
	
			f = v * (-D_UP) - r * K_UP + setPointr * K_UP;
			// The wider 100-unit tolerance ends the exit early and removes the menu from the
			// update list.
			if(Math.abs(r - setPointr)<100){
				this.stage = STATUS_OUT;
				setUpdateList(false);
			}
		//Si quere arrastrar: moviento normal NO vertical. Sin limites
		}else if(stage == STATUS_DOWN){
			
			if(click == true){
				int subelemento = whoIs(menu[itemFocused], xevent, yevent);//el kybset no genera nullpointer, genera out of
				if(subelemento != NO_BUTTON){
					active = subelemento;
					menu[itemFocused].setDownButton(subelemento);
					//Se detecta y marca cual es el elemento pulsado
				}	
			}
			//Aceleration for the scroll Drag
			f = v * (-D_MOVE) - r * K_MOVE + setPointr * K_MOVE;
			
			};
		//Los itemDistance (de arriba a abajo) 	
		if(stage == STATUS_MOVE){	
			
			//Calculamos el valor más proximo
			itemFocused = ((int)(rItemRef - r) + itemDistance/2) / itemDistance;
		
			if(-1 < itemFocused && itemFocused < menu.length){//SE controla el focus
				// A jump of a whole item or more between events leaves the target unchanged.
				if(Math.abs(moveDelta) < itemDistance){//Para el multitouch habrá que ver esto
					setPointr = r0 + moveDelta;
				}
				
			}else{
				// Past either end, the target snaps to the first or last item's position.
				if(itemFocused <0){
					itemFocused = 0;
					setPointr = rItemRef;
				}else{
					itemFocused = menu.length -1;
					setPointr = rItemRef - itemFocused * itemDistance;
				}
			}


			//Aceleration for the scroll Drag
			f = v * (-D_MOVE) - r * K_MOVE + setPointr * K_MOVE;
		}else if(stage == STATUS_UP){
			f =  v * (-D_UP) - r * K_UP + setPointr * K_UP;
		}
		
		//INTEGRATOR
		
		
		if(vertical){
			
			physics.particle.r[Y] = r;
			physics.particle.v[Y] = v;
			physics.particle.force[Y] = f;
			PhysicsEngine.integratorY(physics.particle);
			
			v = physics.particle.v[Y];
			r = physics.particle.r[Y];

		}else{
			physics.particle.r[X] = r;
			physics.particle.v[X] = v;
			physics.particle.force[X] = f;
			PhysicsEngine.integratorX(physics.particle);
			
			v = physics.particle.v[X];
			r = physics.particle.r[X];
		}
		
		updateToRender();//mas  de dibujar
		
	}
	
	private void updateToRender(){	
		
		if(physics == null){
			return;
		}
		
		int rx = (int) physics.particle.r[X];
		int ry = (int) physics.particle.r[Y];
		
		if(vertical){
			for(int i= 0; i< menu.length; i++){
				// Each item sits itemDistance further along the axis than the previous one. Items
				// are shown only when setXleftYtopFromCartesianXY returns true.
				if(menu[i].setXleftYtopFromCartesianXY(rx, ry + itemDistance*i)){
					menu[i].show();
				}else
					menu[i].hide();
			}
		}else{
			if(itemDistance == 0)
				itemDistance = menu[itemFocused].bitmap.getWidth();
			for(int i= 0; i< menu.length; i++){
				if(menu[i].setXleftYtopFromCartesianXY(rx + itemDistance*i, ry)){
					menu[i].show();
				}else
					menu[i].hide();
			}			
		}
		
	}

	public boolean isInside(int xevent, int yevent) {
		
		int x0, y0;
		if(vertical){
			x0 = Screen.screenToCartesianX(xevent);
			y0 = (int)physics.particle.r[X];
		}else{
			x0 = Screen.screenToCartesianY(yevent);
			y0 = (int)physics.particle.r[Y];
		}
		
		//Falta el usarlo fuera del intervalo para poder volver a meterlo con el dedo
		//xevento que se pone a null
		//no está el -1 para poder conseguir más rangos de colisión tocando la bola.
		if(Math.abs(x0- y0) < itemGapCollision/2 ){
			return true;
		}else{
			return false;
		}
		
	}
	
	public void soundScrolling(){
		//Metodo para sustituir
	}
	
	@Override
	public void onClick(MenuBase menu, int option) {
		
	}
	
	@Override
	public void onClickOut(MenuBase menu) {
		
		
	}
	
	@Override
	public void onLongPress(MenuBase menu, int option) {
		
		
	}
	
	public void onClick(MenuBase menu, int option, int item) {
		System.out.println("OnClick: " +option + item);
    	
	}
	
	public void soundGoIn(){ 
		SoundResources.playSound(SoundResources.MENU_APPEARS);
	}
	
}
