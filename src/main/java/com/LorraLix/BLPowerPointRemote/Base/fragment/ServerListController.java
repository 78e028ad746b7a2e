/*
 * Base list fragment that shows known servers and drives connecting to one. A tap or a menu pick
 * opens dialogs whose listener classes call back into connectToServer, forgetServer or
 * showModifyServerDialog. connectToServer shows the shared WaitDialog, keeps a copy of the server
 * in currentServer and asks the activity's service to connect. The service's answers come back
 * through dispatchMessage: a handshake result may start a login, and success adds currentServer to
 * the list, saves the secure entries to AppSettings and switches the activity to mode 4. Cancel
 * listeners on the wait dialog undo the attempt and clear currentServer.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.ArrayResources;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.adapter.DeviceInfoAdapter;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;
import com.LorraLix.log.Logger;
import com.LorraLix.common.library.utils.EditTextUtils;
import com.LorraLix.common.library.utils.PasswordToggleUtils;
import com.LorraLix.toast.ToastHelper;
import com.LorraLix.dialog.WaitDialog;
import com.LorraLix.dialog.WaitListener;

public abstract class ServerListController extends BaseListFragment implements AdapterView.OnItemLongClickListener {

	/**
	 * Holds the shown entries. It is null before initDeviceInfoListView and after
	 * deinitDeviceInfoListView, which loadDeviceInfoFromProfile, forgetServer and
	 * saveDeviceInfoToProfile check for.
	 */
	protected DeviceInfoAdapter adapter = null;
	/**
	 * Not assigned in this class; connectToServer uses it to turn a Bluetooth server's name into a
	 * remote device.
	 */
	protected BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Copy of the server being connected. connectToServer sets it, the handshake and login
	 * handlers and addServerToList read it, and cancelLogin clears it.
	 */
	protected ConnectionInfo currentServer = null;
	
	/**
	 * Both listeners are made once per controller. connectListener goes to the wait dialog when
	 * connecting, and loginListener replaces it once a login is requested, so a cancel aborts the
	 * stage that is actually running.
	 */
	private WaitListener connectListener = new ConnectCancelListener(this);
	private WaitListener loginListener = new LoginCancelListener(this);
	
	/**
	 * A secure entry, one loaded from the profile or added after a successful connect, connects at
	 * once when connectIfSecure is true; otherwise the connect dialog asks for credentials first.
	 * Example: the menu's modify action passes false, so even a secure Bluetooth entry reopens the
	 * dialog.
	 */
	protected void handleItemClick(int position, boolean connectIfSecure) {
		
		Logger.debugIf(false, "onDeviceInfoItemClick: position=" + position);

		ConnectionInfo server = (ConnectionInfo) this.adapter.getItem(position);
		// A null item returns without any action.
		if(server == null) { return; }
		
		if(server.secure && connectIfSecure) {
			this.connectToServer(server);
		} else {
			
			this.showConnectDialog(server);
		}
	}
	
	/**
	 * A null server means adding one: the title says so and the port field gets 3840. Otherwise
	 * the fields are filled from the record, and a Forget button is added when the record is
	 * secure.
	 */
	protected void showModifyServerDialog(ConnectionInfo server) {
		
		Logger.debugIf(false, "modifyServerDialog");

		final View view = LayoutInflater.from(this.activity).inflate(Layouts.custom_edit_server_info, this.contentView, false);
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		if(server == null) {
			
			dialog.setTitle(StringIds.AddServer);
			
		} else {
			
			dialog.setTitle(server.address);
		}
		dialog.setView(view);
		dialog.setCancelable(true);
		dialog.setNegativeButton(StringIds.Cancel, new ServerDialogCancelListener(this));
		dialog.setPositiveButton(StringIds.Connect, new ServerSaveClickListener(this, server, view));
		if(server != null && server.secure) {
			
			dialog.setNeutralButton(StringIds.Forget, new ForgetClickListener(this, server));
		}
		
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
		// This runs after show() because AlertDialog buttons exist only once the dialog is shown.
		// The IP and port fields are bound as required to the positive button.
		EditTextUtils.bindRequiredFields(view, new int[] { ControlIds.IDET_SERVER_IP, ControlIds.IDET_SERVER_PORT }, alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
		
		if(server == null) {
			
			EditText edit = (EditText) view.findViewById(ControlIds.IDET_SERVER_PORT);
			if(edit != null) {
				edit.setText(String.valueOf(3840));
			}
			
		} else {
			EditText editHost = (EditText) view.findViewById(ControlIds.IDET_SERVER_IP);
			if(editHost != null) {
				editHost.setText(server.host);
			}
			
			EditText editPort = (EditText) view.findViewById(ControlIds.IDET_SERVER_PORT);
			if(editPort != null) {
				editPort.setText(String.valueOf(server.port));
			}
			
			EditText editUser = (EditText) view.findViewById(ControlIds.IDET_USER_NAME);
			if(editUser != null) {
				editUser.setText(server.user);
			}
			
			EditText editPassword = (EditText) view.findViewById(ControlIds.IDET_PASSWORD);
			if(editPassword != null) {
				editPassword.setText(server.password);
			}
		}
		
		PasswordToggleUtils.bindPasswordToggle(view, ControlIds.IDET_PASSWORD, ControlIds.IDCHKBTN_SHOW_PASSWORD);
	}
	
	/**
	 * Shows an options menu whose names come from one of two string arrays, picked by the secure
	 * flag. ServerOptionClickListener makes the same choice for its values array, so row indexes
	 * line up. Returns true when the menu is shown and false when there is no item or no array.
	 */
	protected boolean handleItemLongClick(int position) {
		
		Logger.debugIf(false, "onDeviceInfoItemLongClicked: position=" + position);
		
		ConnectionInfo server = (ConnectionInfo) this.adapter.getItem(position);
		if(server == null) { return false; }
		
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setTitle(server.address);
		dialog.setCancelable(true);
		
		int arrayId = (server.secure ? ArrayResources.ServerProfileRecordSupportedNames : ArrayResources.ServerProfileSupportedNames);
		String[] items = this.getResources().getStringArray(arrayId);
		if(items == null) { return false; }
		
		ServerNameAdapter adapter = new ServerNameAdapter(this, this.activity, android.R.layout.simple_list_item_1, items);
		dialog.setAdapter(adapter, new ServerOptionClickListener(this, server, position));
		
		AlertDialog alert = dialog.create();
		alert.show();
		
		return true;
	}
	
	/**
	 * Handshake (6) and login (7) results are handled here and each returns its handler's result.
	 * Any other notifyId goes to the superclass.
	 */
	@Override
	protected boolean dispatchMessage(int notifyId, int returnCode, Bundle bundle) {
		
		Logger.debugIf(false, "onServerNotify: notifyId=" + notifyId + ", returnCode=" + returnCode);
		
		boolean ret = true;
		
		switch(notifyId) {
		
		// handshaking result
		case 6:
			ret = this.handleHandshakingNotify(returnCode, bundle);
			break;
			
		// login result
		case 7:
			ret = this.handleLoginNotify(returnCode, bundle);
			break;
			
		default:
			ret = super.dispatchMessage(notifyId, returnCode, bundle);
			break;
		}
		
		return ret;
	}
	
	/**
	 * A returnCode of -1 or a missing bundle shows a failure message and cancels the wait dialog.
	 * Otherwise the server name from the bundle replaces currentServer.address. A respondCode of 1
	 * starts a login with the stored user and password; any other respondCode counts as connected.
	 * The method always returns true.
	 */
	protected boolean handleHandshakingNotify(int returnCode, Bundle bundle) {
		
		Logger.debugIf(false, "HandshakingDeviceNotify: returnCode=" + returnCode);
		
		if(returnCode == -1 || bundle == null) {
			
			ToastHelper.getInstance().showResource(this.activity, StringIds.FailToHandshakingDevice, Toast.LENGTH_LONG);
			
			WaitDialog.getInstance().cancel();
			
		} else {
			
			int respondCode = bundle.getInt("RespondCode");
			String serverName = bundle.getString("ServerName");
			this.currentServer.address = serverName;
			
			// the server asks for a login
			if(respondCode == 1) {
				
				Logger.debugIf(false, "ready to login");
				
				// The listener is swapped before doLogin, so a cancel during login calls
				// cancelLogin rather than cancelConnecting.
				WaitDialog.getInstance().setListener(this.loginListener);
				
				// A missing service or a refused doLogin is reported as a failed login through
				// handleLoginNotify(-1, null), which shows the error and reopens the connect
				// dialog.
				if(this.activity.getService() == null || !this.activity.getService().doLogin(serverName, this.currentServer.user, this.currentServer.password)) {
					
					this.handleLoginNotify(-1, null);
				}
			} else {
				
				Logger.debugIf(false, "ready to switch MODE_LIST_PP_FILE_INFO mode ");
				this.addServerToList();
				
				WaitDialog.getInstance().dismiss();
				this.activity.switchMode(4);
			}
		}
		return true;
	}
	
	/**
	 * Reads the count of entries stored for serverType and adds each one to the adapter marked
	 * secure, matching the fact that only secure entries are saved. Example: a stored count of 2
	 * reads indexes 0 and 1.
	 */
	protected void loadDeviceInfoFromProfile(int serverType) {
		
		Logger.debugIf(false, "loadDeviceInfoFromProfile: type=" + serverType);
		
		if(this.adapter == null) { return; }
		
		AppSettings settings = this.activity.getSettings();
		int count = settings.getDeviceInfoCount(serverType);
		for(int i = 0; i < count; i++) {
			
			ConnectionInfo server = settings.getDeviceInfo(serverType, i);
			server.secure = true;
			this.adapter.addItem(server, true);
		}
	}
	
	/**
	 * Clears the secure flag and credentials in place, refreshes the list, then rewrites the
	 * profile. The entry stays on screen but is no longer stored, because saveDeviceInfoToProfile
	 * skips non-secure entries.
	 */
	protected void forgetServer(ConnectionInfo server) {

		Logger.debugIf(false, "forgetServer");
		
		if(server == null || this.adapter == null) { return; }
		
		server.secure = false;
		
		server.user = null;
		server.password = null;
		this.adapter.notifyDataSetChanged();
		
		this.saveDeviceInfoToProfile(server.type);
	}
	
	/**
	 * Any returnCode other than 0 is a failure: it shows the error, reopens the connect dialog on
	 * currentServer so the user can retype credentials, and cancels the wait dialog. A returnCode
	 * of 0 adds the server, dismisses the wait dialog and switches to mode 4.
	 */
	protected boolean handleLoginNotify(int returnCode, Bundle bundle) {
		
		Logger.debugIf(false, "LoginDeviceNotify: returnCode=" + returnCode);
		
		if(returnCode != 0) {
			
			ToastHelper.getInstance().showResource(this.activity, StringIds.IncorrectUserNameOrPassword, Toast.LENGTH_LONG);
			
			if(this.currentServer != null) {
				
				this.showConnectDialog(this.currentServer);
			}
			
			WaitDialog.getInstance().cancel();
			
		} else {
			
			ToastHelper.getInstance().showResource(this.activity, StringIds.SucceedToLoginDevice, Toast.LENGTH_SHORT);
			
			this.addServerToList();
			
			WaitDialog.getInstance().dismiss();
			this.activity.switchMode(4);
		}
		return true;
	}
	
	/**
	 * Writes the secure entries to consecutive slots starting at 0 under the given serverType,
	 * skips null and non-secure ones, then stores the count and commits. Example: [secure A,
	 * unsecure B, secure C] saves A at 0 and C at 1 with count 2, so a later load sees no gap.
	 */
	protected void saveDeviceInfoToProfile(int serverType) {
		
		Logger.debugIf(false, "saveDeviceInfoToProfile: type=" + serverType);
		
		if(this.adapter == null) { return; }
		
		AppSettings settings = this.activity.getSettings();
		int count = this.adapter.getCount();
		int saveCount = 0;
		for(int i = 0; i < count; i++) {
			
			ConnectionInfo server = (ConnectionInfo) this.adapter.getItem(i);
			if(server == null) { continue; }
			
			if(!server.secure) { continue; }
			settings.setDeviceInfo(serverType, saveCount, server);
			saveCount++;
		}
		
		settings.setDeviceInfoCount(serverType, saveCount);
		
		settings.commit();
	}
	
	/**
	 * Builds a dialog with the server's fixed address details and editable credential fields.
	 * Connect copies the typed credentials into the record and connects; Forget is offered only
	 * for secure servers.
	 */
	protected void showConnectDialog(ConnectionInfo server) {
		
		Logger.debugIf(false, "connectServer");

		if(server == null) { return; }
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setTitle(server.address);
		dialog.setCancelable(true);
		
		// type 0 is a Bluetooth server, otherwise a network server
		final View view = LayoutInflater.from(this.activity).inflate((server.type == 0 ? Layouts.custom_display_bluetooth_server_info : Layouts.custom_display_server_info), null);
		
		if(server.type == 0) {
			
			TextView textMac = (TextView) view.findViewById(ControlIds.IDTV_SERVER_MAC);
			if(textMac != null) {
				// For a Bluetooth server the name field is shown as the MAC, which is the same
				// value connectToServer passes to getRemoteDevice.
				textMac.setText(String.valueOf(server.name));
			}
		} else {
			
			TextView textHost = (TextView) view.findViewById(ControlIds.IDTV_SERVER_IP);
			if(textHost != null) {
				textHost.setText(server.host);
			}
			
			TextView textPort = (TextView) view.findViewById(ControlIds.IDTV_SERVER_PORT);
			if(textPort != null) {
				textPort.setText(String.valueOf(server.port));
			}
		}
		
		EditText editUser = (EditText) view.findViewById(ControlIds.IDET_USER_NAME);
		if(editUser != null) {
			editUser.setText(server.user);
		}
		
		EditText editPassword = (EditText) view.findViewById(ControlIds.IDET_PASSWORD);
		if(editPassword != null) {
			editPassword.setText(server.password);
		}
		
		dialog.setView(view);
		dialog.setNegativeButton(StringIds.Cancel, new ConnectDialogCancelListener(this));
		dialog.setPositiveButton(StringIds.Connect, new ConnectClickListener(this, view, server));
		
		if(server.secure) {
			
			dialog.setNeutralButton(StringIds.Forget, new ForgetServerClickListener(this, server));
		}
		
		dialog.create().show();
		
		PasswordToggleUtils.bindPasswordToggle(view, ControlIds.IDET_PASSWORD, ControlIds.IDCHKBTN_SHOW_PASSWORD);
	}
	
	/**
	 * Checks each type before anything starts. Bluetooth needs no check. A network port must lie
	 * strictly between 0 and 65535, so the 0 that ServerSaveClickListener stores for unparsable
	 * text is refused with a message. Any other type returns silently.
	 */
	protected void connectToServer(ConnectionInfo server) {

		Logger.debugIf(false, "connectToServer");
		
		if(server == null || this.activity.getService() == null) { return; }
		
		switch(server.type) {
		
		// Bluetooth
		case 0:
			break;
			
		// network
		case 1:
			if(server.port <= 0 || server.port >= 65535) {
				
				ToastHelper.getInstance().showResource(this.activity, StringIds.InvalidPortNumber, Toast.LENGTH_LONG);
				return;
			}
			break;
			
		default:
			return;
		}
		
		// The wait dialog is shown and the scan stopped before the connect call. currentServer is
		// set before the connect call so that a handshake notify can find it.
		WaitDialog.getInstance().show(this.activity, true, connectListener);
		
		this.onScanFinished();
		this.currentServer = ConnectionInfo.copy(server);
		
		BluetoothDevice device = null;
		switch(server.type) {
		
		case 0:
			// server.name serves as the Bluetooth address here.
			device = this.bluetoothAdapter.getRemoteDevice(server.name);
			this.activity.getService().connectBluetooth(device);
			break;
			
		case 1:
			this.activity.getService().connectNetwork(server.host, String.valueOf(server.port));
			break;
		}
	}
	
	/**
	 * Creates a fresh adapter and attaches it, with this controller as both click and long-click
	 * listener. Returns false when contentView has no list view.
	 */
	protected boolean initDeviceInfoListView() {
		
		Logger.debugIf(false, "initDeviceInfoListView");
		
		this.adapter = new DeviceInfoAdapter(this.activity);
		if(this.adapter == null) { return false; }
		
		ListView listView = (ListView) this.contentView.findViewById(ControlIds.IDLV_ITEM_INFO);
		if(listView == null) { return false; }
		
		listView.setAdapter(this.adapter);
		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		return true;
	}
	
	/**
	 * Empties the adapter and drops it, after which the methods that check the adapter return
	 * early.
	 */
	protected void deinitDeviceInfoListView() {
		
		Logger.debugIf(false, "deinitDeviceInfoListView");
		
		if(this.adapter != null) {
			
			this.adapter.removeAll();
			this.adapter = null;
		}
	}
	
	/**
	 * Marks currentServer secure, adds it and saves the profile for its type, so a connected
	 * server is remembered and will be loaded again. It also hides the empty-list text. Does
	 * nothing when currentServer is null.
	 */
	protected void addServerToList() {
		
		if(this.currentServer != null) {
			
			this.currentServer.secure = true;
			this.adapter.addItem(this.currentServer, true);
			this.saveDeviceInfoToProfile(this.currentServer.type);
			
			this.setButtonVisible(ControlIds.IDTV_NO_ITEM_FOUND, false);
		}
	}
	
	/**
	 * Stops the transport that matches currentServer's type, then runs cancelLogin to stop
	 * communication and clear currentServer. With no currentServer nothing is stopped.
	 */
	protected void cancelConnecting() {
		
		Logger.debugIf(false, "cancalToConnectToServer");
		
		if(this.currentServer != null) {
			
			switch(this.currentServer.type) {
			
			case 0:
				this.activity.getService().disconnectBluetooth();
				break;
				
			case 1:
				this.activity.getService().stopToConnectNetwork();
				break;
			}
			
			this.cancelLogin();
		}
	}
	
	/**
	 * Once currentServer is cleared, addServerToList does nothing until the next connectToServer.
	 */
	protected void cancelLogin() {
		
		Logger.debugIf(false, "cancelToLoginServer");
		
		this.activity.getService().stopToCommunicateDevice();
		this.currentServer = null;
	}
	
	/**
	 * Acts only while a scan runs, that is while button 256 is disabled. It stops the scan, hides
	 * the progress bar, restores the title, shows the no-item text if the list is empty and
	 * re-enables the button. With no scan running it does nothing, so connectToServer can call it
	 * every time.
	 */
	protected void onScanFinished() {
		
		Logger.debugIf(false, "finishedToScan");
		
		// The scan button (256) stays disabled while a scan runs.
		if(!this.isButtonEnabled(256)) {
			
			this.stopScan();
			
			this.showListProgressBar(false);
			this.setListTitle(StringIds.SelectDeviceToConnect);
			
			this.setButtonVisible(ControlIds.IDTV_NO_ITEM_FOUND, this.adapter.getCount() <= 0);
			this.setButtonEnabled(256, true);
		}
	}
	
	/**
	 * Subclasses stop their own scan here; onScanFinished is the only caller in this class.
	 */
	protected abstract void stopScan();
	
	/**
	 * A plain tap connects a secure entry straight away and opens the connect dialog for any other
	 * entry.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		Logger.debugIf(false, "onItemClick: position =" + position);
		
		this.handleItemClick(position, true);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		
		Logger.debugIf(false, "onItemLongClick: position =" + position);
			
		return this.handleItemLongClick(position);
	}
}
