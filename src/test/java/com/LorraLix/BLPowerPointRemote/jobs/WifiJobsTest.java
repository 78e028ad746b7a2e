/*
 * Drives the Wi-Fi device list end to end against a server on loopback: scanning, adding a server
 * by hand, logging in, and keeping, modifying and forgetting saved servers. Each test writes a
 * two-slide deck into a fresh folder and turns Wi-Fi onto loopback. A test that needs a server
 * starts it in the server field, so teardown closes it; teardown also finishes the activity.
 * Dialog and toast text is read through Robolectric's shadows, and asynchronous connects are
 * awaited with AppHost.waitFor. The static screen helper is also used by ScreenAndAppJobsTest.
 */
package com.LorraLix.BLPowerPointRemote.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.Activity.PowerPointRemoteActivity;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.BLPowerPointRemote.Base.fragment.DevicesListScreen;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PPFilesListScreen;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;
import com.LorraLix.BLPowerPointRemote.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pcserver.PcServer;

/** The Wi-Fi jobs against the stand-in PC on loopback: find, add, connect, log in, keep servers. */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
	/**
	 * This folder is created fresh for each test and deleted afterwards; it is what the server
	 * serves.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The field stays null unless a test starts a server. A test that closes it early sets it back
	 * to null, so teardown does not close it twice.
	 */
	private PcServer server;

	@Before
	public void setUp() throws Exception {
		AppHost.wifiOnLoopback();
		// A deck named Deck.pptx with 2 slides gives the files screen something to list once
		// connected.
		AppHost.deck(folder.getRoot(), "Deck.pptx", 2);
	}

	@After
	public void tearDown() {
		AppHost.finish();
		// The null check covers tests that never start a server or have already closed it.
		if (server != null) {
			server.close();
		}
	}

	static PowerPointRemoteActivity openWifiList() throws Exception {
		PowerPointRemoteActivity activity = AppHost.launch();
		// Resetting before the click means later getLatestDialog calls only see dialogs opened
		// from the list screen.
		ShadowDialog.reset();
		activity.findViewById(ControlIds.IDBTN_WIFI).performClick();
		AppHost.idle();
		// This fails fast if the Wi-Fi button did not switch to the device list.
		assertTrue(AppHost.visibleFragment(activity) instanceof DevicesListScreen);
		return activity;
	}

	static View screen(PowerPointRemoteActivity activity, int id) {
		// Lookups are scoped to the visible fragment's view, so an id resolves only on the current
		// screen. findViewById returns null when the id is absent there.
		return AppHost.visibleFragment(activity).getView().findViewById(id);
	}

	static ListView list(PowerPointRemoteActivity activity) {
		return (ListView) screen(activity, ControlIds.IDLV_ITEM_INFO);
	}

	static String text(PowerPointRemoteActivity activity, int id) {
		return ((TextView) screen(activity, id)).getText().toString();
	}

	static AlertDialog addServer(PowerPointRemoteActivity activity, String host, String port, String user, String password) {
		// The add dialog is taken to be the most recent dialog after clicking view 257 on the list
		// screen.
		screen(activity, 257).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(ControlIds.IDET_SERVER_IP)).setText(host);
		((EditText) dialog.findViewById(ControlIds.IDET_SERVER_PORT)).setText(port);
		((EditText) dialog.findViewById(ControlIds.IDET_USER_NAME)).setText(user);
		((EditText) dialog.findViewById(ControlIds.IDET_PASSWORD)).setText(password);
		return dialog;
	}

	/** Opens the Wi-Fi list and adds the stand-in by hand; returns once its presentations are listed. */
	static PowerPointRemoteActivity connectByHand(PcServer server, String user, String password) throws Exception {
		PowerPointRemoteActivity activity = openWifiList();
		// The port comes from the running server and is typed as text, just as the dialog's field
		// receives it.
		addServer(activity, "127.0.0.2", "" + server.port(), user, password).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
		return activity;
	}

	@Test
	public void wifiListShowsSavedAndAnsweringServersAndScanEndsAfterFiveSeconds() throws Exception {
		// The saved entry is committed before launch so the list loads it. The same first
		// argument, 1, is what getDeviceInfo and getDeviceInfoCount use later in this class.
		AppSettings settings = new AppSettings(org.robolectric.RuntimeEnvironment.getApplication());
		settings.setDeviceInfo(1, 0, new ConnectionInfo("Home PC", "10.1.1.1", 3840));
		settings.setDeviceInfoCount(1, 1);
		settings.commit();
		server = AppHost.server(folder.getRoot(), null, null);

		PowerPointRemoteActivity activity = openWifiList();
		assertEquals("Scanning…", text(activity, ControlIds.IDTV_LIST_TITLE));
		AppHost.waitFor(() -> list(activity).getCount() == 2);
		// The saved entry comes first at position 0 and the server found by the scan comes after
		// it. The address field holds the display name.
		assertEquals("Home PC", ((ConnectionInfo) list(activity).getItemAtPosition(0)).address);
		ConnectionInfo found = (ConnectionInfo) list(activity).getItemAtPosition(1);
		assertEquals("Office PC", found.address);
		assertEquals("127.0.0.2", found.host);
		assertEquals(server.port(), found.port);

		// Advancing the main looper 5 seconds ends the scan: the title changes, and the no-item
		// label stays hidden because the list is not empty.
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("Select device to connect", text(activity, ControlIds.IDTV_LIST_TITLE));
		assertFalse(screen(activity, ControlIds.IDTV_NO_ITEM_FOUND).isShown());

		server.close();
		server = null;
		// With the server closed, rescanning through view 256 must leave only the saved entry.
		screen(activity, 256).performClick();
		assertEquals("Scanning…", text(activity, ControlIds.IDTV_LIST_TITLE));
		AppHost.waitFor(() -> list(activity).getCount() == 1);
	}

	@Test
	public void scanWithNoAnswerShowsNoItemFound() throws Exception {
		PowerPointRemoteActivity activity = openWifiList();
		// After 5 seconds with no answer the empty label becomes visible.
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(screen(activity, ControlIds.IDTV_NO_ITEM_FOUND).isShown());
		assertEquals("No item found", text(activity, ControlIds.IDTV_NO_ITEM_FOUND));
	}

	@Test
	public void manualServerConnectsOpensFilesAndIsListedNextTime() throws Exception {
		server = AppHost.server(folder.getRoot(), null, null);
		PowerPointRemoteActivity activity = openWifiList();
		AlertDialog dialog = addServer(activity, "", "3840", "", "");
		View connect = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// Connect stays disabled while the host is empty and turns on as soon as a host is typed.
		assertFalse(connect.isEnabled());
		((EditText) dialog.findViewById(ControlIds.IDET_SERVER_IP)).setText("127.0.0.2");
		assertTrue(connect.isEnabled());
		EditText password = (EditText) dialog.findViewById(ControlIds.IDET_PASSWORD);
		((CheckBox) dialog.findViewById(ControlIds.IDCHKBTN_SHOW_PASSWORD)).setChecked(true);
		CheckBox show = (CheckBox) dialog.findViewById(ControlIds.IDCHKBTN_SHOW_PASSWORD);
		// Checking show-password clears the variation bits (0); unchecking restores
		// TYPE_TEXT_VARIATION_PASSWORD.
		assertEquals(0, password.getInputType() & InputType.TYPE_MASK_VARIATION);
		show.setChecked(false);
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
		dialog.dismiss();

		// After one connect by hand, a new list shows that server saved at position 0 with its
		// name and port, and flagged secure.
		connectByHand(server, "", "");
		PowerPointRemoteActivity next = openWifiList();
		ConnectionInfo saved = (ConnectionInfo) list(next).getItemAtPosition(0);
		assertEquals("Office PC", saved.address);
		assertEquals(server.port(), saved.port);
		assertTrue(saved.secure);
	}

	@Test
	public void invalidPortToastsAndDoesNotConnect() throws Exception {
		PowerPointRemoteActivity activity = openWifiList();
		// Both the out-of-range 99999999999 and the non-numeric 38a0 must give the same toast and
		// leave the device list in place.
		addServer(activity, "127.0.0.2", "99999999999", "", "").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals("Invalid port number", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.visibleFragment(activity) instanceof DevicesListScreen);
		ShadowToast.reset();
		addServer(activity, "127.0.0.2", "38a0", "", "").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals("Invalid port number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordReopensConnectDialogAndRightOneOpensFiles() throws Exception {
		server = AppHost.server(folder.getRoot(), "ann", "secret");
		PowerPointRemoteActivity activity = openWifiList();
		addServer(activity, "127.0.0.2", "" + server.port(), "ann", "wrong").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// String.valueOf keeps the comparison from failing on null before any toast has been
		// shown.
		AppHost.waitFor(() -> "Incorrect user name or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(retry.isShowing());
		// The retry dialog shows the host in a TextView, not an editable field, so only the login
		// can change.
		assertEquals("127.0.0.2", ((TextView) retry.findViewById(ControlIds.IDTV_SERVER_IP)).getText().toString());
		((EditText) retry.findViewById(ControlIds.IDET_PASSWORD)).setText("secret");
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
	}

	@Test
	public void savedServerConnectsWithItsLoginAndLongPressForgetsOrModifies() throws Exception {
		server = AppHost.server(folder.getRoot(), "ann", "secret");
		// Connecting once with the right login saves the server, so the next list shows it without
		// scanning for it.
		connectByHand(server, "ann", "secret");

		PowerPointRemoteActivity activity = openWifiList();
		AppHost.waitFor(() -> list(activity).getCount() == 1);
		// Tapping the saved entry connects with its stored login and reaches the files list.
		list(activity).performItemClick(null, 0, 0);
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
		activity.onBackPressed();
		AppHost.idle();
		assertTrue(AppHost.visibleFragment(activity) instanceof DevicesListScreen);

		// The long-press listener is called directly; its menu must offer Connect, Modify and
		// Forget in that order.
		list(activity).getOnItemLongClickListener().onItemLongClick(list(activity), null, 0, 0);
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = options.getListView();
		assertEquals("Connect", items.getItemAtPosition(0));
		assertEquals("Modify", items.getItemAtPosition(1));
		assertEquals("Forget", items.getItemAtPosition(2));
		items.performItemClick(null, 1, 1);
		AlertDialog modify = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("127.0.0.2", ((EditText) modify.findViewById(ControlIds.IDET_SERVER_IP)).getText().toString());
		assertEquals("ann", ((EditText) modify.findViewById(ControlIds.IDET_USER_NAME)).getText().toString());
		((EditText) modify.findViewById(ControlIds.IDET_SERVER_PORT)).setText("4000");
		modify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals(4000, new AppSettings(activity).getDeviceInfo(1, 0).port);
		AppHost.waitFor(() -> "The device cannot be connected".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		list(activity).getOnItemLongClickListener().onItemLongClick(list(activity), null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		AppHost.idle();
		assertEquals(0, new AppSettings(activity).getDeviceInfoCount(1));
		server.close();
		server = null;
		// With the entry forgotten and the server closed, a fresh list has nothing in it.
		assertEquals(0, list(openWifiList()).getCount());
	}

	@Test
	public void serverThatIsDownToastsAndClosesTheWaitDialog() throws Exception {
		PowerPointRemoteActivity activity = openWifiList();
		// Port 9 is where this test expects no server, so the connect must fail.
		addServer(activity, "127.0.0.2", "9", "", "").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		AppHost.waitFor(() -> "The device cannot be connected".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The wait dialog shown during the attempt must close once the failure toast appears.
		assertFalse(wait.isShowing());
		assertTrue(AppHost.visibleFragment(activity) instanceof DevicesListScreen);
	}
}
