/*
 * Feeds Bluetooth discovery broadcasts into a BluetoothScanFragment: each newly found unpaired
 * device is appended to the fragment's list, and the end of discovery is reported back to the
 * fragment.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;

class BluetoothDiscoveryReceiver extends BroadcastReceiver {

	final BluetoothScanFragment	fragment;

	BluetoothDiscoveryReceiver(BluetoothScanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Bonded devices are skipped because startBluetoothScan already lists them as paired;
			// nothing is added while the fragment has no list adapter.
			if (device.getBondState() != BluetoothDevice.BOND_BONDED && fragment.adapter != null) {
				final ConnectionInfo info = new ConnectionInfo(device.getName(), device.getAddress(), false);
				fragment.adapter.addItem(info, false);
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			fragment.onScanFinished();
		}
	}
}
