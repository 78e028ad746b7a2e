/*
 * Positive-button handler of the connect dialog. It copies the typed user name and password from
 * the dialog's view into the server record, then asks the controller to connect with that record.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;

class ConnectClickListener implements DialogInterface.OnClickListener {

	final ServerListController owner;
	private final View view;

	private final ConnectionInfo server;

	ConnectClickListener(ServerListController owner, View view, ConnectionInfo server) {

		this.owner = owner;
		this.view = view;
		this.server = server;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		EditText editUser = (EditText) this.view
				.findViewById(ControlIds.IDET_USER_NAME);
		// The passed record is changed in place. connectToServer then keeps ConnectionInfo.copy of
		// it as currentServer, so later edits to this record do not reach the running attempt.
		this.server.user = editUser.getText().toString();

		EditText editPassword = (EditText) view
				.findViewById(ControlIds.IDET_PASSWORD);
		this.server.password = editPassword.getText().toString();

		this.owner.connectToServer(this.server);
	}
}
