/*
 * Groups views in a list so one call can enable, show, hide or wire up all of them, and finds a
 * member by position or by view id.
 */
package com.sollefen.engine.helper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HelperArrayView {

	protected List<View> mList = new ArrayList<View>();
	
	/**
	 * The context argument is not stored.
	 */
	public HelperArrayView(Context context) {
	}

	public void add(View parent, Integer[] ids) {
		for (int i = 0; i < ids.length; i++) {
			// Stores whatever findViewById returns, including null for an id not found under
			// parent.
			mList.add(parent.findViewById(ids[i]));
		}
	}

	public void add(View child) {
		mList.add(child);
	}

	public View get(int index) {
		return mList.get(index);
	}

	
	/**
	 * Returns the first member whose id matches, or null when none does.
	 */
	public View findById(int id) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getId()== id) {
				return mList.get(i);
			}
		}
		return null;
		
	}
	
	// ****************** View Delegates
	
	public void setEnable(boolean enable) {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setEnabled(enable);
			mList.get(i).setClickable(enable);
		}
	}
	
	/**
	 * modes is read by list position, so it needs at least one entry per member; extra entries are
	 * ignored.
	 */
	public void setVisibility(int[] modes) {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setVisibility(modes[i]);
		}
	}

	public void setOnClickListener(View.OnClickListener listener) {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setOnClickListener(listener);
		}
	}

	public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setSoundEffectsEnabled(soundEffectsEnabled);
		}
	}	
	
	
}
