// Stand-in for AndroidX Core's ActivityCompat (not served by Maven Central): asks the
// activity itself for the permissions, as every Android version the game runs on allows.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
