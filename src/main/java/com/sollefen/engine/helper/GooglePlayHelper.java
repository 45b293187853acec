package com.sollefen.engine.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class GooglePlayHelper {

	/**
	 * Comparte un texto con el selector de aplicaciones.
	 */
	public static void share(Activity activity, String chooser, String subject, String message) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		activity.startActivity(Intent.createChooser(intent, chooser));
	}

	/**
	 * Abre la pagina del juego en la tienda; en la web si no hay tienda.
	 */
	public static void rate(Activity activity) {
		String id = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
			} catch (ActivityNotFoundException e2) {
				ResourcesHelper.MyToastShort(e2.getMessage());
			}
		}
	}
}
