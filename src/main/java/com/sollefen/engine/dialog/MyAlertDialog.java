/*
 * Builds a title-and-message alert with one or two buttons and reports each press to a listener
 * together with a caller-chosen id. Factory methods fill the text fields directly, either from
 * strings or from resource ids resolved through ResourcesHelper. onSaveInstanceState writes those
 * fields into the bundle so onCreateDialog can rebuild the same dialog after the framework
 * recreates the fragment. The negative button appears only when its text is non-null, and the
 * three-argument factories ensure this by passing null.
 */
package com.sollefen.engine.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sollefen.engine.helper.ResourcesHelper;

public class MyAlertDialog extends DialogFragment {


	public interface OnAlertDialogClickButton {

		/**
		 * bpositive is true for the positive button and false for the negative; id is the value
		 * set through setid, or 0 by default.
		 */
		void onAlertDialogClickButton(DialogInterface dialog, int id, boolean bpositive);

	}

	/**
	 * Every factory sets this to 0; only setid or show(manager, id) changes it.
	 */
	private int mId;
	private String title;
	private String message;
	private String strpositive;
	private String strnegative;

	OnAlertDialogClickButton listener;

	public MyAlertDialog() {
	}

	public static MyAlertDialog newInstance(OnAlertDialogClickButton listener, String title, String message, String strPositive, String strNegative) {
		MyAlertDialog frag = new MyAlertDialog();
		frag.mId = 0;
		frag.title = title;
		frag.listener = listener;

		frag.message = message;
		frag.strnegative = strNegative;
		frag.strpositive = strPositive;

		return frag;
	}

	/**
	 * Resource-id variant: the texts are looked up at creation time, so they come out as empty
	 * strings if ResourcesHelper has no context yet.
	 */
	public static MyAlertDialog newInstance(OnAlertDialogClickButton listener, int idTitle, int idMensage, int idPositve, int idNegative) {
		MyAlertDialog frag = new MyAlertDialog();
		frag.mId = 0;
		frag.title = ResourcesHelper.getStringFromRes(idTitle);
		frag.listener = listener;

		frag.message = ResourcesHelper.getStringFromRes(idMensage);
		frag.strnegative = ResourcesHelper.getStringFromRes(idNegative);
		frag.strpositive = ResourcesHelper.getStringFromRes(idPositve);

		return frag;
	}

	public static MyAlertDialog newInstance(OnAlertDialogClickButton listener, int idTitle, int idMensage, int idPositve) {
		MyAlertDialog frag = new MyAlertDialog();
		frag.mId = 0;
		frag.title = ResourcesHelper.getStringFromRes(idTitle);
		frag.listener = listener;

		frag.message = ResourcesHelper.getStringFromRes(idMensage);
		frag.strnegative = null;
		frag.strpositive = ResourcesHelper.getStringFromRes(idPositve);

		return frag;
	}

	public static MyAlertDialog newInstance(OnAlertDialogClickButton listener, String title, String message, String strPositive) {
		MyAlertDialog frag = new MyAlertDialog();
		frag.mId = 0;
		frag.title = title;
		frag.listener = listener;

		frag.message = message;
		frag.strnegative = null;
		frag.strpositive = strPositive;

		return frag;
	}

	// ******************** Override

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Recreado por el sistema (p. ej. al girar): recupera los campos y el listener de la actividad
		if (savedInstanceState != null) {
			mId = savedInstanceState.getInt("id");
			title = savedInstanceState.getString("title");
			message = savedInstanceState.getString("message");
			strpositive = savedInstanceState.getString("strpositive");
			strnegative = savedInstanceState.getString("strnegative");
		}
		// The listener passed to a factory is not written to the bundle, so after recreation it is
		// taken from the hosting activity when that activity implements the interface.
		if (listener == null && getActivity() instanceof OnAlertDialogClickButton)
			listener = (OnAlertDialogClickButton) getActivity();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message).setTitle(title);
		builder.setPositiveButton(strpositive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onAlertDialogClickButton(dialog, mId, true);
				hide();
			}
		});

		// Skipping the button when the text is null is what makes the single-button factories
		// produce a one-button dialog.
		if (strnegative != null) {
			builder.setNegativeButton(strnegative, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onAlertDialogClickButton(dialog, mId, false);
					hide();
				}
			});
		}
		// Create the AlertDialog object and return it
		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("id", mId);
		outState.putString("title", title);
		outState.putString("message", message);
		outState.putString("strpositive", strpositive);
		outState.putString("strnegative", strnegative);
	}

	// ****************** Publics
	
	public void show(FragmentManager manager) {
		// The title doubles as the fragment tag.
		show(manager,title);
	}
	
	/**
	 * The click handlers read mId when pressed, so setting it right after show still reaches the
	 * listener.
	 */
	public void show(FragmentManager manager, int id) {
		show(manager,title);
		setid(id);
	}

	public int getid() {
		return mId;
	}

	public void setid(int id) {
		this.mId = id;
	}

	public void hide() {
		super.dismiss();
	}
}
