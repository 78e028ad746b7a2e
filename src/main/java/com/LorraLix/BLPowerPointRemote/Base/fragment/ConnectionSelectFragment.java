/*
 * Screen for choosing a Bluetooth or Wi-Fi connection. A button click first checks that the radio
 * exists. If it is not ready, the fragment asks the system to enable Bluetooth or to pick a Wi-Fi
 * network; otherwise it tells the activity to switch mode. onActivityResult completes the same
 * choice once the system screen returns. The content is inflated for the current orientation on
 * load and again on each orientation change.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.OptionsMenuIds;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.log.Logger;
import com.LorraLix.toast.ToastHelper;
import com.LorraLix.common.library.utils.ActivityUtils;

public class ConnectionSelectFragment extends BaseFragment implements
		OnClickListener {

	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	protected boolean shouldShowOptionsMenu() {
		return true;
	}

	@Override
	protected int getOptionsMenuRes() {
		return OptionsMenuIds.actionbar_menu_more_options;
	}	
	
	@Override
	public boolean onOrientationChanged(boolean portraitMode) {
		Logger.debugIf(false, "onScreenOrientationChanged: portraitMode="
				+ portraitMode);

		LayoutInflater layoutInflater = activity.getLayoutInflater();
		if (layoutInflater == null) {
			return false;
		}

		// The old views are removed before the new layout is inflated into the same container, so
		// the buttons are fresh views and their click listeners must be set again below.
		contentView.removeAllViews();

		layoutInflater.inflate(
				portraitMode ? Layouts.content_select_connection_portait
						: Layouts.content_select_connection_landscape,
				contentView, true);

		int[] clickIds = { ControlIds.IDBTN_BLUETOOTH, ControlIds.IDBTN_WIFI };
		ActivityUtils.setClickListeners(activity, contentView, clickIds, this);
		return true;
	}

	@Override
	public boolean navigateBack() {
		return false;
	}

	@Override
	protected boolean shouldSkipFirstRefresh() {
		return true;
	}
	
	private void launchWiFiSettings() {
		Logger.debugIf(false, "launchWiFiSettings");
		Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
		// request code 1: Wi-Fi network picked
		startActivityForResult(intent, 1);
	}

	private void launchBluetoothSettings() {
		Logger.debugIf(false, "launchBluetoothSettings");
		Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// request code 2: Bluetooth enable request
		startActivityForResult(enableBtIntent, 2);
	}	

	private void checkBluetooth() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null default adapter means the device has no Bluetooth; only a toast is shown, and no
		// system screen opens.
		if (bluetoothAdapter == null) {
			ToastHelper.getInstance().showResource(activity, StringIds.BluetoothIsNotAvailable, Toast.LENGTH_LONG);
		} 
		else if (!isBluetoothReady()) {
			launchBluetoothSettings();
		}
		else {
			// connection type 3: Bluetooth
			activity.switchMode(3);
		}
	}
	
	private void checkWifi() {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			ToastHelper.getInstance().showResource(activity, StringIds.WiFiIsNotAvailable, Toast.LENGTH_LONG);
		} 
		else if (!isWiFiReady()) {
			launchWiFiSettings();
		}
		else {
			// connection type 2: Wi-Fi
			activity.switchMode(2);
		}
	}	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debugIf(false, "onActivityResult: requestCode=" + requestCode
				+ ", resultCode=" + resultCode);
		// The request codes match those used in launchBluetoothSettings and launchWiFiSettings.
		// After the Wi-Fi picker, the mode switches only if Wi-Fi is now ready; otherwise nothing
		// happens and this screen stays.
		switch (requestCode) {
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				activity.switchMode(3);
			} 
			else { 
				ToastHelper.getInstance().showResource(activity, StringIds.BluetoothWasNotEnabled, Toast.LENGTH_LONG);
			}
			break;
		case 1:
			if (isWiFiReady()) {
				activity.switchMode(2);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Logger.debugIf(false, "onClick: v.getId()=" + v.getId());
		// The ids are those wired in onOrientationChanged; clicks on any other view are ignored.
		if (v.getId() == ControlIds.IDBTN_BLUETOOTH) {
			checkBluetooth();
		}
		else if (v.getId() == ControlIds.IDBTN_WIFI) {
			checkWifi();
		}
	}

	@Override
	public void loadData() {
		initContent();
	}

	@Override
	protected int getLayoutResId() {
		return Layouts.container_select_connection;
	}

	@Override
	protected boolean initContent() {
		// Rebuilds the content for the current orientation and returns true even if
		// onOrientationChanged found no inflater.
		onOrientationChanged(ActivityUtils.isPortrait(activity));
		return true;
	}

	@Override
	protected void releaseResources() {
	}

	@Override
	protected void setupActionBar() {
		// The bar shows the home icon and the app name but no up arrow, in line with navigateBack
		// returning false.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setTitle(StringIds.app_name);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
	}
}
