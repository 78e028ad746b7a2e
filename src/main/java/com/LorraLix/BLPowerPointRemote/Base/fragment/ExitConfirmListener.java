/*
 * Confirmation callback for the exit dialog; it finishes the activity it was given once the user
 * confirms.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.app.Activity;

class ExitConfirmListener implements com.LorraLix.dialog.ConfirmListener {

	final BaseFragment	fragment;

	private final Activity	activity;

	ExitConfirmListener(BaseFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
