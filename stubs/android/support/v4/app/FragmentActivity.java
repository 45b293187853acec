// Stand-in for the Android support library's FragmentActivity (not served by Maven Central):
// a plain Activity, which is all the game uses of it.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
