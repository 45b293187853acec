// Stand-in for AndroidX Fragment's FragmentManager (not served by Maven Central): holds the
// framework's FragmentManager that DialogFragment.show hands the dialog to.
package androidx.fragment.app;

public class FragmentManager {

	final android.app.FragmentManager mManager;

	public FragmentManager(android.app.FragmentManager manager) {
		mManager = manager;
	}
}
