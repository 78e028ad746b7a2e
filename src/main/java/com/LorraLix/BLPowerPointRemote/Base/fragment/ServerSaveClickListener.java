/*
 * Positive button of the add/modify server dialog. It reads host, port, user and password into the
 * edited record, or into a new type-1 record when adding, then asks the controller to connect.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;

class ServerSaveClickListener implements DialogInterface.OnClickListener {
	
	final ServerListController owner;

	private final ConnectionInfo server;

	private final View view;

	ServerSaveClickListener(ServerListController owner, ConnectionInfo server,
			View view) {

		this.owner = owner;
		this.server = server;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		ConnectionInfo newServer;
		// An edited record is the adapter's own entry, so the list shows the new values at once.
		if (this.server != null) {

			newServer = this.server;
		} else {

			// new network server
			newServer = new ConnectionInfo(1);
		}

		EditText editText;

		editText = (EditText) this.view
				.findViewById(ControlIds.IDET_SERVER_IP);
		newServer.host = editText.getText().toString();

		editText = (EditText) this.view
				.findViewById(ControlIds.IDET_SERVER_PORT);
		try {
			// Example: "8080" gives 8080, while empty or non-numeric text throws
			// NumberFormatException and falls to the catch.
			newServer.port = Integer.parseInt(editText.getText().toString());
		} catch (NumberFormatException e) {
			// Port 0 is refused by connectToServer with the invalid port message.
			newServer.port = 0;
		}

		editText = (EditText) view.findViewById(ControlIds.IDET_USER_NAME);
		newServer.user = editText.getText().toString();

		editText = (EditText) view.findViewById(ControlIds.IDET_PASSWORD);
		newServer.password = editText.getText().toString();

		// Only an edited record is saved now, and only if it is secure. A new record reaches the
		// profile through addServerToList after the handshake or login succeeds.
		if (this.server != null) {

			this.owner.saveDeviceInfoToProfile(1);
		}

		this.owner.connectToServer(newServer);
	}
}
