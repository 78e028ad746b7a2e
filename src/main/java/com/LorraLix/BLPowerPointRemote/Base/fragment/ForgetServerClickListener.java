/*
 * Neutral Forget button of the connect dialog, which is offered only for secure servers. It
 * dismisses the dialog and has the controller clear and unsave that server's login.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;

import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;

class ForgetServerClickListener implements DialogInterface.OnClickListener {

	final ServerListController owner;
	private final ConnectionInfo server;
	
	ForgetServerClickListener(ServerListController owner,ConnectionInfo server){
		this.owner = owner;
		this.server = server;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
		this.owner.forgetServer(this.server);
	}
}
