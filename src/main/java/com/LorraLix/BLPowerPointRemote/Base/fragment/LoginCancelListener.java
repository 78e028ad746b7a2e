/*
 * WaitListener put on the wait dialog once the server asks for a login. Cancelling stops device
 * communication through the controller, which also clears its current server, and then closes the
 * dialog.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;

import com.LorraLix.log.Logger;
import com.LorraLix.dialog.WaitListener;

class LoginCancelListener implements WaitListener {

	final ServerListController owner;
	
	LoginCancelListener(ServerListController owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {

		Logger.debugIf(false, "cancel to login server !");
		
		this.owner.cancelLogin();

		dialog.dismiss();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
