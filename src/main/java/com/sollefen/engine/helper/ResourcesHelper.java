/*
 * Static helpers built on one shared context, set by setUpHelper, for resource strings and
 * bitmaps, centred toasts, package info and JPEG encoding. The resource, toast and system-bar
 * methods use that context without a check, so setUpHelper must run first. getStringFromRes is the
 * exception and returns an empty string while no context is set.
 */
package com.sollefen.engine.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class ResourcesHelper {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setUpHelper(Context context) {
		ResourcesHelper.context = context;
	}

	public static String getStringFromRes(int idRes) {
		if (context == null) {
			return "";
		}

		return context.getResources().getString(idRes);
	}

	public static byte[] getImageByte(Bitmap bm) {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG at quality 100, the highest setting; the result is the encoded bytes.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	public static Bitmap getImageResId(Integer resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
	
	/**
	 * Decodes one bitmap per resource id, keeping the order of the input array.
	 */
	public static Bitmap[] loadImages(Integer[] mImagesInt) {
		Bitmap[] imageArray = new Bitmap[mImagesInt.length];
		for (int i = 0; i < mImagesInt.length; i++) {
			imageArray[i] = BitmapFactory.decodeResource(context.getResources(), mImagesInt[i]);
		}
		return imageArray;
	}

	// *****************Toasts

	public static void MyToastLong(String texto) {
		   Toast t = Toast.makeText(context, texto, 
				   Toast.LENGTH_LONG);
				   t.setGravity(Gravity.CENTER, 0, 0);
				   t.show();
	}

	/**
	 * Looks up the text here, so an unknown id fails before any toast is shown.
	 */
	public static void MyToastLong(int idTexto) {
		   String texto = context.getResources().getString(idTexto);
		   Toast t = Toast.makeText(context, texto, 
				   Toast.LENGTH_LONG);
				   t.setGravity(Gravity.CENTER, 0, 0);
				   t.show();
	}
	
	public static void MyToastShort(String texto) {
		   Toast t = Toast.makeText(context, texto, 
				   Toast.LENGTH_SHORT);
				   t.setGravity(Gravity.CENTER, 0, 0);
				   t.show();
	}

	public static void MyToastShort(int idTexto) {
		String texto = context.getResources().getString(idTexto);
		Toast t = Toast.makeText(context, texto,
				Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	public static void callGC() {
		Runtime.getRuntime().gc();
	}

	/**
	 * Needs the shared context to be an Activity, or the cast throws ClassCastException.
	 */
	public void hideBarSystemUi() {
		((Activity)context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}


	/**
	 * Uses its own context argument, not the shared one, and returns null when the package is not
	 * found.
	 */
	public static PackageInfo getPackageInfo(Context context1) {
		PackageManager pm  = context1.getPackageManager();
		String packageName = context1.getPackageName();

		PackageInfo pInfo = null;
		try {
			pInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return pInfo;
	}


	public long offsetCalendar() {
		return 0;
	}

}
