/*
 * Handles a pick in a server's long-press menu. The picked row is mapped to an action code through
 * an integer array resource, chosen by the server's secure flag so it matches the names array the
 * menu showed.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;

import com.LorraLix.BLPowerPointRemote.Base.ArrayResources;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;

class ServerOptionClickListener implements DialogInterface.OnClickListener {

	final ServerListController owner;

	private final ConnectionInfo server;

	private final int position;

	ServerOptionClickListener(ServerListController owner, ConnectionInfo server,
			int position) {

		this.owner = owner;
		this.server = server;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		int arrayId = (this.server.secure ? ArrayResources.ServerProfileRecordSupportedValues : ArrayResources.ServerProfileSupportedValues);

		int[] values = this.owner.getResources().getIntArray(arrayId);
		// A missing array or an index past its end ignores the click.
		if (values == null || which >= values.length) {
			return;
		}

		// Codes 0, 1 and 2 connect, forget and modify; any other code does nothing.
		switch (values[which]) {
		
			// connect
			case 0:
				this.owner.connectToServer(this.server);
				break;

			// forget
			case 1:
				this.owner.forgetServer(this.server);
				break;

			// modify
			case 2:
				// Only network servers (type 1) get the editable host and port dialog. Others
				// reopen the connect dialog at the same position with connectIfSecure set to
				// false, so it appears even for a secure entry.
				if(this.server.type == 1) {
					
					this.owner.showModifyServerDialog(this.server);
				} else {
					
					this.owner.handleItemClick(this.position, false);
				}
				break;
		}
	}
}
