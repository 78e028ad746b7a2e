/*
 * Negative-button handler of the connect dialog. It only dismisses the dialog and never calls back
 * into its owner.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;

class ConnectDialogCancelListener implements DialogInterface.OnClickListener {

	final ServerListController owner;
	
	ConnectDialogCancelListener(ServerListController owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
