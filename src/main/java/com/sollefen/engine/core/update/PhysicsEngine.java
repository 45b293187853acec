package com.sollefen.engine.core.update;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.list.ListSpritePhysics;
import com.sollefen.engine.sprite.Particle;

public class PhysicsEngine {
	/************************************/
	/*	F I E L D S						*/
	/************************************/
	public static final float FPS = 25;
	
	/**
	 * At 25 FPS, Ts = 0.04 s, Ts2 = 0.0016 and Ts3 = 0.000064. Change them only through
	 * setTimeStep so the three values stay in step.
	 */
	public static float Ts = (1/FPS);
	public static float Ts2 = Ts * Ts;
	public static float Ts3 = Ts * Ts * Ts;
	

	
	public ListSpritePhysics listSpritePhysics;

	/**
	 * These are static but set by the constructor. They read 0 until a PhysicsEngine is built, and
	 * each new instance overwrites them.
	 */
	private static float GRAVITY;
	private static float DAMPING_AIR;
	/************************************/
	/*	F U N C T I O N S				*/
	/************************************/
	public PhysicsEngine(Engine engine){
		// gravedad por defecto
		GRAVITY = Screen.dp2gp(1200.0f);
		DAMPING_AIR = 2.0f;
		setListSpritePhysics(engine.getUpdateEngine().getUpdateListSprite());
	}
	

	
	public static float getDamping() {
		return DAMPING_AIR;
	}
	/**
	 * Modifica la diferencia de tiempo utilizada en la actualizacion de las particulas.
	 * @param newTimeStep
	 */
	public static void setTimeStep( float newTimeStep ){
		Ts = newTimeStep;

		Ts2 = Ts * Ts;
		Ts3 = Ts * Ts * Ts;	
	}
	/**
	 * Devuelve la gravedad del engine
	 * @return
	 */
	public static float getGravity(){
		return GRAVITY;
	}
	public static void integrator(Particle p){	
		// Velocity is updated first, and the position then uses the new velocity. A mass of zero
		// gives an infinite or NaN result.
		p.v[0] += ( p.force[0] * Ts  ) / p.mass ;
		p.v[1] += ( p.force[1] * Ts  ) / p.mass;
		p.r[0] += (p.v[0] * Ts) ;
		p.r[1] += (p.v[1] * Ts);
	}
	public static void integratorX(Particle p){	
		p.v[0] += ( p.force[0] * Ts  ) / p.mass ;
		p.r[0] += (p.v[0] * Ts) ;
	}
	public static void integratorY(Particle p){	
		p.v[1] += ( p.force[1] * Ts  ) / p.mass ;
		p.r[1] += (p.v[1] * Ts);
	}
	public static void forceGravity(Particle p){
		// Adds gravity pointing down the y axis, plus drag that opposes vertical speed, onto the
		// force already there.
		p.force[1] += -getGravity() + -(p.v[1] * PhysicsEngine.getDamping() );
	}
	/**
	 * Devuelve una aproximacion de la magnitud para el calculo de las particulas.
	 * @param 2D vector que representa la direccion de las fuerzas.
	 * @return
	 */
	public static float magnitude(float[] force) {
		// Both parts are cut to int first. The estimate is max + 0.3125*min, minus shift
		// truncation. For example, (30,40) gives 70 - (15+7) + 1 = 49, against an exact value of
		// 50.
		int x = Math.abs((int)force[0]);
		int y = Math.abs((int)force[1]);
		int resul = x < y?x:y;
		resul = ((x + y) - ((resul>>1) + (resul>>2)) + (resul>>4));
		if (resul < 0) {
			resul *= -1;
		}
		return resul;
	}
	/**
	 * Fuerza de amortiguacion en el eje x
	 * @param a constante a aplicar
	 * @param p particula implicada
	 */
	public static float fgOscillatorX(int a, Particle p) {
		return -a * p.v[0];
	}
	/**
	 * Fuerza de amortiguacion en el eje y
	 * @param a constante a aplicar
	 * @param p particula implicada
	 */
	public static float fgOscillatorY(int a, Particle p) {
		return -a * p.v[1];
	}
	public void  setListSpritePhysics(ListSpritePhysics listSpritePhysics ){
		this.listSpritePhysics = listSpritePhysics;
	}
	/**
	 * Resetea la fisica de todos los Sprites de la lista.
	 */
	public void reset(){
		// Only the first index entries of the list are in use.
		for (int i=0;i< listSpritePhysics.index;i++) {
			listSpritePhysics.list[i].resetPhysics();
		}
	}
	/**
	 * Para movimientos unidimencionales se usa el euler 
	 * con buenos resultados y sin apenas coste de potencia.
	 * @param Particle particule.
	 */
	public void euler(Particle p) {
			// Plain Euler on x only. Unlike integrator(), the position here uses the old velocity.
			float inter = p.r[0] ;
			float velocidad = p.v[0] ;
			float aceleracion = p.force[0] / p.mass;
		
			p.r[0] = inter + velocidad * Ts;
			p.v[0] = velocidad + aceleracion * Ts;
	}
	/**
	 * Calcula la fuerza de resorte amortiguado que lleva la CAM hacia la particula actual.
	 * @param particule0 y current particula donde se aplican las forces
	 */
	public void rk4Cam(Particle p0,Particle pc) {
		float _ks = 6.0f;
		float _kv = 3.799f;
		// A damped spring pulls p0 toward pc. This only sets p0's force, and the caller must
		// integrate it.
		p0.force[0] = -_kv*p0.v[0] - _ks*p0.r[0] + _ks*pc.r[0];
		p0.force[1] = -_kv*p0.v[1] - _ks*p0.r[1] + _ks*pc.r[1];
	}
	/**
	 * Devuelve una aproximacion de la magnitud para el calculo de las particulas.
	 * @param 2D vector que representa la direccion de las fuerzas.
	 * @return
	 */
	public static float magnitude (int x , int y) {
		// Same approximation as the float version, but on ints with no truncation step.
		if (x < 0) {
			x *= -1;
		}
		if (y < 0) {
			y *= -1;
		}
		int resul = x < y?x:y;
		resul = ((x + y) - ((resul>>1) + (resul>>2)) + (resul>>4));
		if (resul<0) {
			resul *= -1;
		}
			return resul;
	}

		

}
