/*
 * Runs Bluetooth jobs end to end. It covers the scan screen listing bonded and found devices, and
 * connecting to the inherited PcServer over an RFCOMM socket. It also covers what the app shows
 * when a connect fails, is cancelled, drops in the background, or Bluetooth goes off. setUp gives
 * every test an enabled adapter whose bonded set holds one device, plus a one-slide deck in the
 * inherited folder. Each test opens the scan screen through openList and picks a device with
 * tapDevice; the dialog's positive button starts the connect. Where the device must answer,
 * AppHost.radio joins the socket to the server before that click; other tests make the socket
 * refuse, stall or end.
 */
package com.LorraLix.BLPowerPointRemote.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.Activity.PowerPointRemoteActivity;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.BLPowerPointRemote.Base.common.PacketUtil;
import com.LorraLix.BLPowerPointRemote.Base.fragment.BluetoothScanFragment;
import com.LorraLix.BLPowerPointRemote.Base.fragment.ConnectionSelectFragment;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PPFilesListScreen;
import com.LorraLix.BLPowerPointRemote.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Bluetooth: the device list, connecting over RFCOMM (joined to the stand-in PC), and Bluetooth off. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothJobsTest extends StandInJobs {
	/**
	 * The bonded device from setUp, also used to reach the RFCOMM socket the app will connect
	 * through.
	 */
	private BluetoothDevice paired;

	@Before
	public void setUp() throws Exception {
		AppHost.deck(folder.getRoot(), "Deck.pptx", 1);
		paired = device("00:11:22:33:44:55", "Office PC", BluetoothDevice.BOND_BONDED);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
	}

	/**
	 * Builds a shadow device with the given address, name and bond state.
	 */
	private static BluetoothDevice device(String address, String name, int bond) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		shadowOf(device).setBondState(bond);
		return device;
	}

	/**
	 * Launches the app, clicks the Bluetooth button with the adapter on, runs posted work, and
	 * insists the scan screen is showing before handing the activity on.
	 */
	private static PowerPointRemoteActivity openList() throws Exception {
		PowerPointRemoteActivity activity = AppHost.launch();
		activity.findViewById(ControlIds.IDBTN_BLUETOOTH).performClick();
		AppHost.idle();
		assertTrue(AppHost.visibleFragment(activity) instanceof BluetoothScanFragment);
		return activity;
	}

	private static ListView list(PowerPointRemoteActivity activity) {
		return WifiJobsTest.list(activity);
	}

	/**
	 * Clicks the row at position, passing the same value as the id, and returns the latest dialog,
	 * which is the connect prompt for that device.
	 */
	private static AlertDialog tapDevice(PowerPointRemoteActivity activity, int position) {
		list(activity).performItemClick(null, position, position);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void listShowsPairedThenFoundDevicesAndScanEnds() throws Exception {
		PowerPointRemoteActivity activity = openList();
		assertEquals("Scanning…", WifiJobsTest.text(activity, ControlIds.IDTV_LIST_TITLE));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		// The paired device is row 0. Its address field holds the name, and its display text is
		// the MAC with a paired tag.
		ConnectionInfo first = (ConnectionInfo) list(activity).getItemAtPosition(0);
		assertEquals("Office PC", first.address);
		assertEquals("00:11:22:33:44:55 [paired]", first.getDisplayText(activity));

		// A found broadcast for an unbonded device adds it as row 1, shown by its MAC alone, with
		// no tag.
		Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
		found.putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:77:88:99:AA:BB", "Laptop", BluetoothDevice.BOND_NONE));
		activity.sendBroadcast(found);
		AppHost.idle();
		assertEquals(2, list(activity).getCount());
		assertEquals("66:77:88:99:AA:BB", ((ConnectionInfo) list(activity).getItemAtPosition(1)).getDisplayText(activity));

		// The end of discovery switches the title to the prompt and, since rows exist, keeps the
		// empty-list text hidden.
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AppHost.idle();
		assertEquals("Select device to connect", WifiJobsTest.text(activity, ControlIds.IDTV_LIST_TITLE));
		assertFalse(WifiJobsTest.screen(activity, ControlIds.IDTV_NO_ITEM_FOUND).isShown());

		// With nothing bonded, a click on view 256 brings back the scanning title with an emptied
		// list. A discovery end with nothing found then shows the empty-list text.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
		WifiJobsTest.screen(activity, 256).performClick();
		assertEquals("Scanning…", WifiJobsTest.text(activity, ControlIds.IDTV_LIST_TITLE));
		assertEquals(0, list(activity).getCount());
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AppHost.idle();
		assertTrue(WifiJobsTest.screen(activity, ControlIds.IDTV_NO_ITEM_FOUND).isShown());
	}

	@Test
	public void connectOverRfcommOpensFilesAndSavesTheDevice() throws Exception {
		PowerPointRemoteActivity activity = openList();
		AlertDialog dialog = tapDevice(activity, 0);
		// The prompt shows the device's MAC.
		assertEquals("00:11:22:33:44:55", ((TextView) dialog.findViewById(ControlIds.IDTV_SERVER_MAC)).getText().toString());
		// The server is joined to the socket before the connect starts, so the app's exchange has
		// a peer from its first byte.
		AppHost.radio(paired, server);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
		// One row, for the one-slide deck that setUp wrote.
		AppHost.waitFor(() -> WifiJobsTest.list(activity).getCount() == 1);

		// With the activity gone and nothing bonded, the row shown on reopening comes from the
		// successful connect. Its name field holds the MAC and secure is true.
		AppHost.finish();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
		PowerPointRemoteActivity next = openList();
		ConnectionInfo saved = (ConnectionInfo) list(next).getItemAtPosition(0);
		assertEquals("00:11:22:33:44:55", saved.name);
		assertTrue(saved.secure);
	}

	@Test
	public void aDeviceThatCannotBeConnectedToastsAndClosesTheWaitDialog() throws Exception {
		PowerPointRemoteActivity activity = openList();
		// The radio's part: the device is out of range, so its RFCOMM socket refuses to connect.
		android.bluetooth.BluetoothSocket rfcomm = paired.createRfcommSocketToServiceRecord(PacketUtil.SPP_UUID);
		shadowOf(rfcomm).setConnectException(new IOException("out of range"));
		rfcomm.close();
		tapDevice(activity, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		// The wait dialog is the latest one right after the click, so it is captured here before
		// the failure closes it.
		Dialog wait = ShadowDialog.getLatestDialog();
		// The connect finishes off the main looper, so the toast is polled for rather than read
		// once.
		AppHost.waitFor(() -> "The device cannot be connected".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(wait.isShowing());
		assertTrue(AppHost.visibleFragment(activity) instanceof BluetoothScanFragment);
	}

	@Test
	public void cancellingWhileTheDeviceConnectsLeavesNoOpenSocket() throws Exception {
		PowerPointRemoteActivity activity = openList();
		// The radio's part: the device takes its time to answer the RFCOMM connect.
		android.bluetooth.BluetoothSocket rfcomm = paired.createRfcommSocketToServiceRecord(PacketUtil.SPP_UUID);
		shadowOf(rfcomm).blockConnect();
		tapDevice(activity, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		Dialog wait = ShadowDialog.getLatestDialog();
		// Waits until the shadow marks the socket connected while its connect is held, then
		// cancels with Back on the wait dialog.
		AppHost.waitFor(rfcomm::isConnected);
		wait.onBackPressed();
		AppHost.idle();
		// The held connect is let go only after the cancel. The socket must then end unconnected,
		// with the dialog closed.
		shadowOf(rfcomm).unblockConnect();
		assertFalse(wait.isShowing());
		assertFalse(rfcomm.isConnected());
	}

	@Test
	public void aDropWhileTheAppIsInTheBackgroundIsToldOnceWhenItComesBack() throws Exception {
		PowerPointRemoteActivity activity = openList();
		// The radio's part: the device takes the connect, then goes away before it answers.
		android.bluetooth.BluetoothSocket rfcomm = paired.createRfcommSocketToServiceRecord(PacketUtil.SPP_UUID);
		tapDevice(activity, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Bytes in the socket's output sink show that the app's connect got through and it started
		// talking; an IOException from available just keeps the wait going.
		AppHost.waitFor(() -> {
			try {
				return shadowOf(rfcomm).getOutputStreamSink().available() > 0;
			} catch (IOException e) {
				return false;
			}
		});
		// Pausing first means the drop is reported while the screen is not in the foreground.
		AppHost.controller().pause();
		// Closing the feeder ends the stream the app reads from.
		shadowOf(rfcomm).getInputStreamFeeder().close();
		// The app's reader sees the end at once; its report reaches the paused screen.
		Thread.sleep(500);
		AppHost.idle();
		// After resume the disconnect toast shows once. A second pause and resume, with toasts
		// cleared, shows none, and the scan screen stays.
		AppHost.controller().resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("The device has disconnected", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		AppHost.controller().pause().resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(AppHost.visibleFragment(activity) instanceof BluetoothScanFragment);
	}

	@Test
	public void bluetoothTurnedOffLeavesTheListWhenItReloads() throws Exception {
		PowerPointRemoteActivity activity = openList();
		AppHost.radio(paired, server);
		tapDevice(activity, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
		// Bluetooth goes off while the files screen shows. Back, which reloads the scan list, then
		// toasts and falls back to the first screen.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		activity.onBackPressed();
		AppHost.idle();
		assertEquals("Bluetooth was not enabled", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.visibleFragment(activity) instanceof ConnectionSelectFragment);
	}
}
