// Stand-in for AndroidX AppCompat's AppCompatActivity (not served by Maven Central):
// a plain Activity, which is all the splash screen uses of it.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
