/*
 * Handles the About dialog's OK button by dismissing only; the owner reference is stored but never
 * read.
 */
package com.LorraLix.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final AboutDialogBase owner;

	DismissListener(AboutDialogBase dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
