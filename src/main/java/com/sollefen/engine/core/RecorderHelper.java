/*
 * Saves a run of game frames as numbered image files on external storage. play registers this
 * helper with the loop thread, whose recordCache calls rec once per posted frame with a freshly
 * rendered bitmap. rec writes each one and advances the counter until mMaxFrames images exist;
 * then finish stops recording on the loop and notifies the OnRecFinish listener. stop ends a run
 * early, but only once more than MIN_FRAMES frames have been saved.
 */
package com.sollefen.engine.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Environment;

import com.sollefen.engine.boxelbot.MainActivity;
import com.sollefen.engine.core.draw.Screen;

import java.io.File;
import java.io.FileOutputStream;

public class RecorderHelper {

	/** Nombre de la clase */
	public static final String TAG = "MainActivity";

	/** Flag que indica si se desean desplegar los mensajes debug */
	public static boolean isDebug  = MainActivity.isDebug;

	/** Directorio donde se almacenaran las imagenes */
	private static  String DIRECTORY = "BoxelBotRecorder";

	/** Prefijo del nombre de los archivos */
	private static  String FILE_NAME = "frame";

	/** Formato de las imagenes */
	private static  Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	/**
	 * Lower bound for play(int), and the count that must be exceeded before stop has any effect.
	 */
	private static final int MIN_FRAMES = 4;

	private OnRecFinish mOnRecFinish;
	private Paint paint;
	private Engine mEngine;
	
	private long mMaxFrames;
	private long mCurrentFrame;
	private boolean mRec;

	public RecorderHelper(Engine engine){
		// Default limit used when play() is called without a frame count.
		mMaxFrames = 700;
		mEngine = engine;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(Screen.dp2gp(20));
		paint.setARGB(255, 255, 0, 0);		
		mCurrentFrame = 0;
		mRec = false;
	}

	/**
	 * Zero-pads the number to four digits: 7 gives frame0007.jpg and 123 gives frame0123.jpg;
	 * numbers of five or more digits give "noname".
	 */
	private static String formatName(int number){
		String extencion = "jpg";
		if(format == Bitmap.CompressFormat.JPEG){
			extencion = ".jpg";
		}else if(format == Bitmap.CompressFormat.PNG){
			extencion = ".png";
		}
		int num = 4 - Integer.toString(number).length();

		switch (num) {
		case 0: return FILE_NAME + number + extencion;
		case 1: return FILE_NAME + "0" + number + extencion;
		case 2: return FILE_NAME + "00" 	+ number + extencion;
		case 3: return FILE_NAME + "000" 	+ number + extencion;
		default: return "noname";
		}
	}

	public static void saveScreenShot(Bitmap bitmapScreen, String directory, String nameFile) {
		/* Aqui hacemos el directorio en la tarjeta SD */
		File f = null;
		if (directory != null) {
			// The directory is created under the external storage root; with null the file goes
			// into the root itself.
			String url = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + directory;
			f = new File(url);
			f.mkdirs();
		} else {
			f = Environment.getExternalStorageDirectory().getAbsoluteFile();
		}
		/* Creando el archivo */
		File file = new File(f, nameFile);

		/* Creando ScreenShot */
		try {
			file.createNewFile();
			FileOutputStream output = new FileOutputStream(file);
			try {
				// Quality 100 is the highest; exceptions are printed and swallowed, so a failed
				// write still counts as a recorded frame.
				bitmapScreen.compress(format, 100, output);
			} finally {
				output.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isRec(){
		return mRec;
	}
	
	public void play(int maxFrames){
		// Example: play(2) records up to 4 frames, and play(100) up to 100.
		mMaxFrames = (maxFrames < MIN_FRAMES)? MIN_FRAMES : maxFrames;
		play();
	}
	
	public void play(){
		mCurrentFrame = 0;
		mRec = true;
		mEngine.getLoopThread().starRec(this);
	}
	
	public void stop(){
		// The counter advances after each save, so stop takes effect only after at least five
		// frames have been written.
		if(mCurrentFrame > MIN_FRAMES){
			finish();
		}
	}

	private void finish(){
		mEngine.getLoopThread().stopRec();
		mRec = false;
		Runtime.getRuntime().gc();
		if(mOnRecFinish != null) mOnRecFinish.onRecFinish(this);
	}
	
	public final void rec(Bitmap frame){

		// The first frame is written, the counter is advanced and a garbage collection is
		// requested before returning.
		if(mCurrentFrame == 0){
			String name = formatName((int)mCurrentFrame);			
			saveScreenShot(frame, DIRECTORY, name);
			mCurrentFrame++;
			Runtime.getRuntime().gc();
			return;
		} else if(mCurrentFrame < mMaxFrames){
			if(frame != null){
				String name = formatName((int)mCurrentFrame);			
				saveScreenShot(frame, DIRECTORY, name);
				mCurrentFrame++;
			}
		} else if(mCurrentFrame == mMaxFrames){
			finish();
			return;
		}
	}

	public void setOnRecFinish(OnRecFinish onRecFinish){
		mOnRecFinish = onRecFinish;
	}

	public long getCurrenFrame() {
		return mCurrentFrame;
	}

	public long getMaxFrames() {
		return mMaxFrames;
	}


	public interface OnRecFinish{
		void onRecFinish(RecorderHelper helper);
	}

}
