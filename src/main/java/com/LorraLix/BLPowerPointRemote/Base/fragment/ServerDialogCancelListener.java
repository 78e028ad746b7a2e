/*
 * Cancel button of the add/modify server dialog. It dismisses the dialog without touching the
 * server record or the saved profile.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;

class ServerDialogCancelListener implements DialogInterface.OnClickListener {

	final ServerListController owner;
	
	ServerDialogCancelListener(ServerListController owner){
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
