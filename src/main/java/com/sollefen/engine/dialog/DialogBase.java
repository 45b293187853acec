/*
 * Dialog fragment base giving subclasses a layout id, an id and a fragment manager; onCreate just
 * defers to the framework.
 */
package com.sollefen.engine.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class DialogBase extends DialogFragment {
	protected int idLayout ;
	protected int id ;
	protected FragmentManager mManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
