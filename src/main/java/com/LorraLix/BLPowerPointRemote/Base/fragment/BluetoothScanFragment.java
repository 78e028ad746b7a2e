/*
 * Lists Bluetooth devices to connect to. Paired devices are shown first, then a discovery run adds
 * unpaired ones through a BluetoothDiscoveryReceiver registered for found and finished broadcasts.
 * initContent stores the adapter, adds the Scan footer button, registers the receiver and starts
 * the first scan, while releaseResources unregisters, cancels discovery and tears down the list.
 * Pressing Scan rebuilds the whole listing. Connection results arrive as notification 5 and end in
 * a success or failure toast.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import static com.LorraLix.BLPowerPointRemote.Base.ControlIds.*;
import static com.LorraLix.BLPowerPointRemote.Base.DrawableResources.*;
import static com.LorraLix.BLPowerPointRemote.Base.StringIds.*;
import static com.LorraLix.log.Logger.debugIf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.toast.ToastHelper;
import com.LorraLix.dialog.WaitDialog;

import java.util.Set;

public class BluetoothScanFragment extends ServerListController {
	private BluetoothDiscoveryReceiver	discoveryReceiver	= null;

	/**
	 * Success needs both returnCode 0 and the service agreeing to start communication; otherwise
	 * the wait dialog is cancelled and the failure toast shown. It always returns true, so
	 * notification 5 never reaches the superclass.
	 */
	private boolean handleConnectResult(int returnCode) {
		debugIf(false, "bluetoothConnectingDeviceNotify: returnCode=" + returnCode);
		int toastMsgId = SucceedToConnectDevice;
		boolean success = false;
		if (returnCode == 0) {
			if (activity.getService() != null && activity.getService().startToCommunicateDevice(true)) {
				success = true;
			}
		}
		if (!success) {
			toastMsgId = UnableToConnectDevice;
			WaitDialog.getInstance().cancel();
		}
		ToastHelper.getInstance().showResource(activity, toastMsgId, Toast.LENGTH_SHORT);
		return true;
	}

	private boolean registerBluetoothReceiver() {
		boolean success = false;
		debugIf(false, "initBluetoothReceiver");
		IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		IntentFilter finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// One receiver is registered under both filters, so the single unregisterReceiver call
		// removes both registrations.
		discoveryReceiver = new BluetoothDiscoveryReceiver(this);
		if (this.discoveryReceiver != null) {
			this.activity.registerReceiver(this.discoveryReceiver, foundFilter);
			this.activity.registerReceiver(this.discoveryReceiver, finishedFilter);
			success = true;
		}
		return success;
	}

	private void unregisterBluetoothReceiver() {
		debugIf(false, "deinitBluetoothReceiver");
		if (this.discoveryReceiver != null) {
			this.activity.unregisterReceiver(this.discoveryReceiver);
			this.discoveryReceiver = null;
		}
	}

	private boolean startBluetoothScan() {
		boolean success = true;
		debugIf(false, "doBluetoothDiscovery");
		// 256 is the Scan footer button; it is disabled and the empty-list label is hidden while a
		// new scan is set up.
		setButtonEnabled(256, false);
		setButtonVisible(IDTV_NO_ITEM_FOUND, false);

		// Cancels any discovery still running before the list is cleared and startDiscovery is
		// issued again.
		this.stopBluetoothScan();
		adapter.removeAll();
		loadDeviceInfoFromProfile(0);
		this.showListProgressBar(true);
		this.setListTitle(Scanning);

		// Paired devices go in with the paired flag true; the receiver adds only non-bonded
		// devices, so paired ones are not listed twice.
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
		// If there are paired devices
		if (pairedDevices.size() > 0) {
			// Loop through paired devices
			for (BluetoothDevice device : pairedDevices) {
				final ConnectionInfo info = new ConnectionInfo(device.getName(), device.getAddress(), true);
				adapter.addItem(info, false);
			}
		}

		this.bluetoothAdapter.startDiscovery();
		// Reports true whether or not discovery actually started.
		return success;
	}

	/**
	 * Returns true only when a discovery was running and was cancelled; false when there is no
	 * adapter or nothing to stop.
	 */
	private boolean stopBluetoothScan() {
		debugIf(false, "stopToDoBluetoothDiscovery");
		boolean success = false;
		if (this.bluetoothAdapter != null) {
			if (this.bluetoothAdapter.isDiscovering()) {
				this.bluetoothAdapter.cancelDiscovery();
				success = true;
			}
		}
		return success;
	}

	@Override
	protected boolean dispatchMessage(int notifyId, int returnCode, Bundle data) {
		debugIf(false, "onServerNotify: notifyId=" + notifyId + ", returnCode=" + returnCode);
		boolean handled = false;
		switch (notifyId) {
		// Notification 5 carries the connection result; every other id goes to the superclass.
		case 5:
			handled = handleConnectResult(returnCode);
			break;
		default:
			handled = super.dispatchMessage(notifyId, returnCode, data);
			break;
		}
		return handled;
	}

	@Override
	protected void stopScan() {
		debugIf(false, "stopToScan");
		stopBluetoothScan();
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		debugIf(false, "onClick: v.getId()=" + id);
		switch (id) {
		case 256:
			onScanClicked();
			break;
		}
	}

	private void onScanClicked() {
		debugIf(false, "onScanClicked");
		startBluetoothScan();
	}

	@Override
	public void loadData() {
		// On refresh, the screen pops itself if Bluetooth has been switched off or is missing.
		if (!isBluetoothReady()) {
			navigateBack();
		}
	}

	@Override
	protected boolean initContent() {
		if (isBluetoothReady()) {
			final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null) {
				// Stored in the shared field before startBluetoothScan, which reads it.
				bluetoothAdapter = adapter;
				final int[] btnIds = new int[]{256};
				final int[] btnIconBgRes = new int[]{btn_ic_action_refresh};
				final int[] btnTextRes = new int[]{Scan};
				addDefaultFooterButtons(contentView, btnIds, btnIconBgRes, btnTextRes);
				// The && chain stops at the first failure: the receiver is registered only after
				// the list is ready, and scanning starts only after that; any false makes
				// onActivityCreated go back.
				if (initDeviceInfoListView() && this.registerBluetoothReceiver() && this.startBluetoothScan()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void releaseResources() {
		// The receiver is unregistered before the list is torn down, so no discovery broadcast
		// reaches a dismantled list.
		this.unregisterBluetoothReceiver();
		this.stopBluetoothScan();
		deinitDeviceInfoListView();
	}

	@Override
	protected void setupActionBar() {
		// Enables the Up arrow, which BaseFragment.onOptionsItemSelected turns into navigateBack.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setTitle(DevicesList);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
}
