package com.sollefen.engine.boxelbot;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.GameSurfaceView;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.io.menu.MenuScroll;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Host of the game on Robolectric, as a phone would run it: starts SplashActivity, follows it to
 * MainActivity, fires the game view's surface callbacks, idles the main looper while the game's
 * threads run, plays touch steps and writes the screen as PNG.
 *
 * Steps (-Dsteps="..." or -Dsteps=@file), separated by ';' or new lines, screen pixels:
 *   tap X Y | down X Y | move X Y | up X Y | wait MS | back | stop | restart | shot FILE.png
 *   dialog ok [TEXT] | dialog cancel | dialog item N | dialog back   (the window's dialog)
 *   unlockBuilder   (first step only: MainActivity.unlockBuilder, the game's switch, before the start)
 */
public class Launcher {

	/**
	 * Set by start(). Every helper reads the activity from it, so start must run first.
	 */
	public static ActivityController<MainActivity> sController;

	public static void main(String[] args) {
		// Running through JUnitCore lets Robolectric set up Android for a plain main. The exit
		// code is 0 only when the run passes.
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			ShadowLog.stream = System.out;
			String steps = System.getProperty("steps", "");
			if (steps.startsWith("@"))
				steps = new String(Files.readAllBytes(new File(steps.substring(1)).toPath()));
			// the game's own switch to start with the builder unlocked
			MainActivity.unlockBuilder = steps.trim().startsWith("unlockBuilder");
			start();
			for (String step : steps.split("[;\n]")) {
				// Blank and unknown steps are skipped. A missing argument throws
				// ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
				String[] s = step.trim().split("\\s+");
				System.out.println("step: " + step.trim());
				switch (s[0]) {
				case "tap": tap(num(s[1]), num(s[2])); break;
				case "down": touch(MotionEvent.ACTION_DOWN, num(s[1]), num(s[2])); break;
				case "move": touch(MotionEvent.ACTION_MOVE, num(s[1]), num(s[2])); break;
				case "up": touch(MotionEvent.ACTION_UP, num(s[1]), num(s[2])); break;
				case "wait": idle(num(s[1])); break;
				case "back": back(); break;
				case "stop": stop(); break;
				case "restart": restart(); break;
				case "shot": shot(s[1]); break;
				case "dialog": dialog(s[1], s.length > 2 ? s[2] : null); break;
				default: break;
				}
			}
			// A final screen is always written, whatever the steps did.
			shot("target/screen.png");
		}
	}

	/** The window's surface: it hands the game a canvas for each frame, as a phone does. */
	@Implements(SurfaceView.class)
	public static class ShadowScreen extends ShadowSurfaceView {
		private final FakeSurfaceHolder mHolder = new FakeSurfaceHolder() {
			private Bitmap mFrame;

			@Override
			public Canvas lockCanvas() {
				// A single portview-sized bitmap is reused for every frame, so it holds the last
				// frame drawn.
				if (mFrame == null)
					mFrame = Bitmap.createBitmap(Screen.PORTVIEW_WIDTH, Screen.PORTVIEW_HEIGHT, Bitmap.Config.ARGB_8888);
				return new Canvas(mFrame);
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return mHolder;
		}

		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return mHolder;
		}
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}

	/** Starts the app from its launcher activity and waits for the main menu. */
	public static MainActivity start() {
		// Every sound source gets empty media info, which Robolectric's shadow player needs before
		// it can prepare a source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// MainActivity is built from the intent that the splash started, as on a phone.
		Intent next = shadowOf(splash).getNextStartedActivity();
		sController = Robolectric.buildActivity(MainActivity.class, next).setup();
		// Robolectric creates no surface, so the surface callbacks are fired here by hand.
		surfaceCreated();
		// A timeout here is not reported; start goes on regardless.
		waitFor(() -> engine() != null, 20000);
		mainMenu();
		return sController.get();
	}

	/** Waits for the main menu to be shown and to take touches. */
	public static boolean mainMenu() {
		// The menu takes touches only once its scroll has left STATUS_GOIN.
		return waitFor(() -> engine().getMainLauncher().isMain()
				&& engine().getMainLauncher().mMenuScroll.getStatus() != MenuScroll.STATUS_GOIN, 20000);
	}

	/** The window gives the game view its surface. */
	public static void surfaceCreated() {
		GameSurfaceView view = view();
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
	}

	/** Home: the activity stops and the window takes the surface away. */
	public static void stop() {
		sController.pause().stop();
		SurfaceHolder holder = view().getHolder();
		// Mirrors surfaceCreated: the game loses its surface after the activity stops.
		for (SurfaceHolder.Callback callback : shadowOf(view()).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(holder);
		idle(300);
	}

	/** Back to the app: the activity restarts and the window gives the surface back. */
	public static void restart() {
		sController.restart().resume();
		surfaceCreated();
		idle(1000);
	}

	public static GameSurfaceView view() {
		return sController.get().findViewById(R.id.surfaceview);
	}

	public static Engine engine() {
		return sController.get().mGame.getGameEngine();
	}

	/** Lets the game's threads run for ms milliseconds while the main looper runs what they post. */
	public static void idle(long ms) {
		// The looper is idled at least once and again after the deadline, so work posted at the
		// end still runs.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep gives the game's threads time to run between looper passes.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			// Returns false after the timeout. The condition is checked again after every 10 ms of
			// idling.
			if (System.currentTimeMillis() > end)
				return false;
			idle(10);
		}
		return true;
	}

	public static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// The down time and event time are the same, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
		idle(50);
	}

	public static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// One tap takes about 400 ms: 50 ms after each touch plus 300.
		idle(300);
	}

	public static void back() {
		// onBackPressed is called directly, so only the activity's own handling runs.
		sController.get().onBackPressed();
		idle(300);
	}

	/** Answers the dialog on the window: ok (with TEXT typed in its field), cancel, item N, or back. */
	public static void dialog(String answer, String text) {
		// Only the latest dialog is answered. Anything other than an AlertDialog fails the cast.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (answer.equals("item")) {
			shadowOf(dialog).clickOnItem(num(text));
		} else if (answer.equals("back")) {
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			if (text != null)
				((EditText) shadowOf(dialog).getView()).setText(text);
			// Any answer other than ok presses the negative button.
			dialog.getButton(answer.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		idle(500);
	}

	/** Writes the game's own screen cache as PNG. */
	public static void shot(String file) throws Exception {
		// The cache is rebuilt before it is read, so it holds the current frame.
		engine().getLoopThread().buildCache();
		Bitmap bitmap = engine().getLoopThread().getCache();
		if (bitmap == null) {
			System.out.println("no frame to write");
			return;
		}
		// as on the phone: the surface's fixed size (the portview) is stretched to the whole view,
		// and the surface is opaque: what the art leaves transparent shows black
		Bitmap screen = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		canvas.drawColor(Color.BLACK);
		// Only the portview area of the cache is drawn, stretched over the full size of the output
		// bitmap.
		canvas.drawBitmap(bitmap, new Rect(0, 0, Screen.PORTVIEW_WIDTH, Screen.PORTVIEW_HEIGHT),
				new Rect(0, 0, screen.getWidth(), screen.getHeight()), null);
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written: " + file);
	}
}
