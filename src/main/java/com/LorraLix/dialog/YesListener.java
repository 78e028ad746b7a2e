/*
 * Handles the positive button: it dismisses the dialog first, then calls the ConfirmCallback if
 * one was given, so the callback runs after the dialog is dismissed.
 */
package com.LorraLix.dialog;

import android.content.DialogInterface;

class YesListener implements DialogInterface.OnClickListener {
	private final ConfirmCallback callback;

	YesListener(ConfirmCallback _callback) {
		callback = _callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		if (callback != null) {
			callback.onConfirm();
		}
	};
}
