/*
 * Static helpers build a progress dialog showing a message, then show or dismiss a dialog the
 * caller keeps between calls.
 */
package com.braroto.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	/**
	 * Only builds the dialog, which stays hidden until showLoadingDialog.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		return dialog;
	}

	public static void showLoadingDialog(Dialog dialog) {
		dialog.show();
	}

	public static void hideLoadingDialog(Dialog dialog) {
		dialog.dismiss();
	}
}
