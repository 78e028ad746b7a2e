/*
 * Drives the real launch path through AppHost and checks the connection-choice screen the app
 * opens on, its Bluetooth and Wi-Fi buttons, and the dialog shown on a first start. Each test
 * launches afresh, and the @After step ends the running activity so one test's sockets and threads
 * cannot reach into the next. The Wi-Fi and Bluetooth tests turn the radio off first. They check
 * that a click only toasts, or asks to enable Bluetooth and toasts on refusal, without leaving
 * this screen.
 */
package com.LorraLix.BLPowerPointRemote.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.LorraLix.BLPowerPointRemote.Base.Activity.PowerPointRemoteActivity;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.fragment.ConnectionSelectFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

/** The start, the first screen and its two buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	@After
	public void tearDown() {
		AppHost.finish();
	}

	@Test
	public void startShowsConnectionChoiceAndAboutOnlyOnce() throws Exception {
		// The bound service must be reachable from the activity as soon as launch returns, because
		// AppHost binds it before building the activity.
		PowerPointRemoteActivity activity = AppHost.launch();
		assertTrue(AppHost.visibleFragment(activity) instanceof ConnectionSelectFragment);
		assertNotNull(activity.findViewById(ControlIds.IDBTN_BLUETOOTH));
		assertNotNull(activity.findViewById(ControlIds.IDBTN_WIFI));
		// A dialog is showing on the first launch.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(activity.getService());

		// Forgets earlier dialogs and launches again within the same test, showing that the second
		// start opens none even though launch finishes the first activity.
		ShadowDialog.reset();
		AppHost.launch();
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void wifiOffToastsAndStays() throws Exception {
		PowerPointRemoteActivity activity = AppHost.launch();
		((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		// With Wi-Fi off the click must only toast. idle runs what the click posted before the
		// toast is read.
		activity.findViewById(ControlIds.IDBTN_WIFI).performClick();
		AppHost.idle();
		assertEquals("Wi-Fi was not enabled", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.visibleFragment(activity) instanceof ConnectionSelectFragment);
	}

	@Test
	public void bluetoothOffAsksToEnableAndRefusalToasts() throws Exception {
		PowerPointRemoteActivity activity = AppHost.launch();
		BluetoothAdapter.getDefaultAdapter().disable();
		activity.findViewById(ControlIds.IDBTN_BLUETOOTH).performClick();
		AppHost.idle();
		ShadowActivity shadow = shadowOf(activity);
		// The click must ask the system to turn Bluetooth on, through an activity started for a
		// result.
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
		// Clearing earlier toasts makes sure the toast checked next comes from the refusal.
		ShadowToast.reset();
		// Answering the request with RESULT_CANCELED plays the part of a user declining it.
		shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		AppHost.idle();
		assertEquals("Bluetooth was not enabled", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.visibleFragment(activity) instanceof ConnectionSelectFragment);
	}
}
