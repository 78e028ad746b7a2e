/*
 * Handles the About dialog's Buy button: it dismisses the dialog, then opens the store details
 * page built from the owner's package id using the owner's context.
 */
package com.LorraLix.dialog;

import android.content.DialogInterface;

import com.LorraLix.common.library.utils.IntentUtils;

class BuyListener implements DialogInterface.OnClickListener {
	final AboutDialogBase owner;

	BuyListener(AboutDialogBase dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		String url = "https://play.google.com/store/apps/details?id="
				+ owner.getPackageId();

		IntentUtils.openUrl(owner.context, url);
	}
}
