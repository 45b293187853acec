package com.sollefen.engine.core.transitions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.helper.TestHelper;
import com.sollefen.engine.res.ImageResources;

public class TransitionsManager {
	/************************************/
	/*	F I E L D S						*/
	/************************************/
	public static final String TAG = "LoopThread";
	/**
	 * This copies Engine.isDebug once, when the class initialises. Later changes to Engine.isDebug
	 * are not seen here.
	 */
	public static boolean isDebug = Engine.isDebug;
	private TestHelper mTestHelper = new TestHelper(this, TAG);
	private Engine mEngine;
	/*
	 * Transition memoriza la actual transicion ejecutandose
	 */
	private Transition mTransition;
	/*
	 * Contador de frames
	 */
	private int mCountFrames;
	/*
	 *  Rompe las transiciones al completarse
	 */
	private boolean mBreak;
	/*
	 * Controlador de cache
	 */
	private boolean mCacheEnable;
	/*
	* La cache se almacena en mCache solo recuperandose
	* en el metodo de dibujo al necesitarse.
	*/
	private Bitmap mCache;
	/************************************/
	/*	F U N C T I O N S				*/
	/************************************/
	public  TransitionsManager(Engine engine){
		// Seteros de debug
		mTestHelper.setDebug(isDebug);
		mTestHelper.setLogDebug("TransitionsManager(Engine engine)");
		// registra la clase engine
		mEngine = engine;
		// No se utiliza una cache por defecto.
		mCacheEnable = false;
	}
	/**
	 * Builds the loading animation from three loader frames at rate 10, centred on the viewport.
	 */
	public final static Transition factoryLoading(){
		ImageResources imgs = new ImageResources(){
			public void decodeResource(){
				decodeResourceOfArray(new Integer[]{ R.drawable.loader0, R.drawable.loader1, R.drawable.loader2 });
			}
		};
		Transition trans = new Transition(imgs);
		trans.setRate(10);
		trans.setXlefYtopFromXY(Screen.PORTVIEW_WIDTH / 2, Screen.PORTVIEW_HEIGHT / 2);
		return trans;
	}
	/**
	 * @return total de los frames.
	 */
	public int getCounter(){
		return mCountFrames;
	}
	/**
	 * @return true si el manager informa que la transicion ha finalizado.
	 */
	public boolean isFinished(){
		return mBreak;
	}
	/**
	 * Controla el uso de la cache es por defecto si esta se encuentra habilitada
	 * es el manager quien la registra y esta acaba de forma automatica al acabar si
	 * ha sido seteado por esta funcion.
	 * Debe usarse en cad clase en concreto que vaya a utilizar la cache y su uso que 
	 * ha de ser exclusivamente.
	 * @param enable
	 */
	void setEnableCache(boolean enable){
		// This is package-private, so only transitions in this package can switch the cache.
		mCacheEnable =  enable;
	}
	/**
	 * Ejecuta la transicion programada preparando todos los recursos necesarios.
	 * @param transition Hereda de Sprite
	 */
	public void in(Transition transition){
		// Hay una transicion en curso: play() la rechaza sin tocar el estado del manager
		if(mTransition != null){
			// While a transition is running, play() only logs and returns. The engine is not
			// paused, and inTransition() is not called on the new transition.
			play(transition);
			return;
		}
		// If pausing or building the cache fails, the error is logged and reported, and the
		// transition still starts.
		try{
			//  Informa al tester de que estamos iniciando una transicion
			mEngine.getTester().notifyTryInTransition( 1 );
			// Pausa el motor actualizado
			mEngine.pause();
			// Construye la cache del loop
			mEngine.getLoopThread().buildCache();
		}
		catch(Exception e){
			mTestHelper.setLogException("Error  ejecutando la transicion",e);
			// Notifica si se produce algun error en una cache.
			mEngine.getTester().notifyOnCatchError(e ,"Error  iniciando la transicion");
		}
		//Unicamente un manager trabaja por transition.
		transition.setManager(this);
		// Permite a la clase heredada ejecutar todo lo necesario
		transition.inTransition();	
		
		// Ejecuta la transicion
		this.play( transition );
	}
	/**
	 * Finaliza todo ejecutando previamente en la transicion concreta
	 * las tareas para finalizar.
	 */
	public void out(){
		// This only signals the end of the transition. The transition keeps running until it calls
		// stop(), while the engine resumes straight away.
		if(mTransition != null){
			mTransition.outTransition();			
		}
		//El engine retoma su ejecucion.
		mEngine.run();
		mTestHelper.setLogDebug("out()");
	}
	/**
	 * Inicia la transicion si no hay otra en curso.
	 * @param transition Hereda de Sprite
	 */
	public void play(Transition transition){
		if(mTransition != null){
			// Una transicion ejecutandose salta el peticion lanzando un 
			// mensaje a la consola
			mTestHelper.setLogError("Hay una transicion en curso, no se puede ejecutar");
			mTestHelper.setLogError("El manager se ha saltado esta transicion");
			return;
		}
		//siempre actualiza el manager
		transition.setManager(this);
		//Inicia el stado  de control
		mCountFrames = 0;
		mBreak = false;
		// The frame counter and break flag are reset on every play, so getCounter() counts from
		// the start of this transition.
		mTransition = transition;
		// Se informa de que se entra en una transicion
		mEngine.getLoopThread().setRunTransition(true);
		mTestHelper.setLogDebug("play(Transition transition)");
	}
	/**
	 * Rompe todo el bucle al finalizar la transicion.
	 */
	public void stop(){
		// stop() only flags the end. Leaving run-transition mode and freeing the cache happen in
		// the next draw(), and clearing mTransition means that draw() no longer paints it.
		mBreak = true;
		mTestHelper.setLogDebug("stop()");
		mBreak = true;
		// Libera de memoria transition
		mTransition = null;
	}
	/**
	 * The reset runs between lockLoop() and unlockLoop(), so the loop does not update while the
	 * state is half cleared.
	 */
	void destroy(){
		// se deja de actualizar
		mEngine.getLoopThread().lockLoop();
		// Sale del modo transicion
		mEngine.getLoopThread().setRunTransition(false);
		mBreak = true;
		// Resetea la trasicion actual.
		mTransition = null;
		// Libera la cache si existe
		if(mCache != null){
			// Destruccion
			mCache.recycle();
			mCache = null;
			mEngine.getLoopThread().destroyCache();
		}
		this.setEnableCache(false);
		// Se puede reanudar el engine
		mEngine.getLoopThread().unlockLoop();
	}
	/**
	 * Actualiza el estado de la transicion actual
	 */
	public void update(){	
		// Cuenta los frames
		mCountFrames++;
		// Frames are counted even when there is no transition.
		if(mTransition != null){
			mTransition.update();
		}
	}
	/**
	 * Dibuja la cache, si esta habilitada, y la transicion actual.
	 * @param canvas
	 */
	public void draw(Canvas canvas){
		// SI hay una transicion comprobara si tiene
		// habilitada  la cache
		if(mTransition != null){
			// Si el manager tiene la cache habilitada
			if(mCacheEnable){
				// No debe recuperarse la cache cada cuadro
				if(mCache == null){
					// The cache is fetched once and kept until the transition breaks. If it comes
					// back null, it is asked for again on the next frame.
					mCache = mEngine.getLoopThread().getCache();
				}
				if(mCache != null ){
					// Fill black first, so any area the cached bitmap does not cover is not left
					// with old pixels.
					canvas.drawColor( Color.BLACK );
					canvas.drawBitmap(mCache, 0, 0, null );
				}
			}
			// Dibuja la transicion
			mTransition.draw(canvas);
		}
		// Cierra la transicion al finalizar
		if(mBreak){
			// Informa del cerrado de la transicion
			mEngine.getLoopThread().setRunTransition(false);
			// Libera de memoria transition
			mTransition = null;
			// Libera la cache si existe
			if(mCache != null){
				// Destruccion
				mCache.recycle();
				mCache = null;
				// Informa al loop bitmap no se necesitan mas
				mEngine.getLoopThread().destroyCache();
			}
			//Informa de que no se esta accediendo a la cache.
			setEnableCache(false);
		}
	}

}
