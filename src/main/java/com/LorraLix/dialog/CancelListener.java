/*
 * Button handler that only dismisses the dialog it was clicked in.
 */
package com.LorraLix.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
