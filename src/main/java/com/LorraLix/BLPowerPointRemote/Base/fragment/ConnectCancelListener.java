/*
 * WaitListener given to the wait dialog while a connection attempt runs. Cancelling it makes the
 * owning controller abort the connection and then closes the dialog. A plain dismiss does nothing.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;

import com.LorraLix.log.Logger;
import com.LorraLix.dialog.WaitListener;

class ConnectCancelListener implements WaitListener {

	final ServerListController owner;
	
	ConnectCancelListener(ServerListController owner){
		
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		Logger.debugIf(false, "cancel to connect to server !");
		
		this.owner.cancelConnecting();
		
		dialog.dismiss();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
