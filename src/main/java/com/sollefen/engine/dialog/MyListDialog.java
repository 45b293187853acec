/*
 * Shows a list of strings either as a multi-choice dialog with positive and negative buttons or as
 * a single-choice list with no buttons. In multi mode the dialog keeps the indices the user has
 * checked and hands that list to the listener on either button, together with the id set through
 * setid. In single mode each tap goes straight to the caller's OnClickListener. The factory used
 * decides the mode, since onCreateDialog branches on the multi flag.
 */
package com.sollefen.engine.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sollefen.engine.helper.ResourcesHelper;

import java.util.ArrayList;
import java.util.List;

public class MyListDialog extends DialogFragment {

	private String title;
	private String strpositive;
	private String strnegative;
	private int mId;
	private boolean multi = true;
	private String mMessage;
	private String[] mStrdata;
	/**
	 * Raw list of the checked item indices as Integer, in the order they were checked.
	 */
	private List mSelectedItems;
	DialogInterface.OnClickListener onClickListener;

	public interface OnListDialogClickButton {

		void onListDialogClickButton(DialogInterface dialog, int id, List lst, boolean bpositive);

	}

	OnListDialogClickButton listener;

	// **************** Constructor

	public MyListDialog() {
	}

	public static MyListDialog newInstance(OnListDialogClickButton listener, int idTitle, String[] strdata, int idPositve, int idNegative) {
		MyListDialog frag = new MyListDialog();
		frag.mId = 0;
		frag.title = ResourcesHelper.getStringFromRes(idTitle);
		frag.listener = listener;

		frag.mStrdata = strdata;
		frag.strnegative = ResourcesHelper.getStringFromRes(idNegative);
		frag.strpositive = ResourcesHelper.getStringFromRes(idPositve);
		frag.multi = true;

		return frag;
	}
	
	/**
	 * Single-choice factory: it sets no button texts and no list listener, so only the supplied
	 * OnClickListener receives the tapped index.
	 */
	public static MyListDialog getIntanceSingleChoice(DialogInterface.OnClickListener onClickListener,int idTitle, String[] strdata) {
		MyListDialog frag = new MyListDialog();
		frag.multi = false;
		frag.mId = 0;
		frag.title = ResourcesHelper.getStringFromRes(idTitle);
		frag.onClickListener = onClickListener;
		frag.mStrdata = strdata;
		
		return frag;
	}

	// ****************** Override

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Recreated on every dialog build, so each showing starts with nothing selected, matching
		// the null checked array passed below.
		mSelectedItems = new ArrayList();

		if (multi) {
			return getMultiChoice().create();
		}
		else {
			return getSingleChoice().create();
		}
	}

	// ****************** Privates

	private AlertDialog.Builder getMultiChoice() {
	return  new AlertDialog.Builder(getActivity()).setTitle(title).setMultiChoiceItems(mStrdata, null, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					mSelectedItems.add(which);
				}
				else if (mSelectedItems.contains(which)) {
					// Boxing the index removes by value: with checked items [3, 0], unchecking 0
					// removes the 0, whereas remove(0) would drop the 3 at position 0.
					mSelectedItems.remove(Integer.valueOf(which));
				}
			}
		}).setPositiveButton(strpositive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onListDialogClickButton(dialog, mId, mSelectedItems, true);
				hide();
			}
		}).setNegativeButton(strnegative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onListDialogClickButton(dialog, mId, mSelectedItems, false);
				hide();
			}
		});
	}

	private AlertDialog.Builder getSingleChoice() {
		// -1 means no item starts checked.
		return new AlertDialog.Builder(getActivity()).setTitle(title).setSingleChoiceItems(mStrdata, -1, onClickListener);
	}
	// *************** Publics

	public void hide() {
		super.dismiss();
	}

	public void show(FragmentManager manager) {
		show(manager, title);
	}

	public int getid() {
		return mId;
	}

	public void setid(int id) {
		this.mId = id;
	}

}
