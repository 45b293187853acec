// Stand-in for AndroidX Fragment's DialogFragment (not served by Maven Central): the
// framework's DialogFragment, shown through the stand-in FragmentManager.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

	public void show(FragmentManager manager, String tag) {
		show(manager.mManager, tag);
	}
}
