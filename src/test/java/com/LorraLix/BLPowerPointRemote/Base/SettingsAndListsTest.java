/*
 * Checks two pieces of state that the app's screens rely on. AppSettings stores server entries by
 * list and index, but they are readable only below a separately stored count. DeviceInfoAdapter
 * keeps its items sorted, merges a repeated entry into the existing one, and keeps an entry built
 * with true ahead of the rest. Reading through a fresh AppSettings shows what commit actually
 * persisted.
 */
package com.LorraLix.BLPowerPointRemote.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.LorraLix.BLPowerPointRemote.Base.adapter.DeviceInfoAdapter;
import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved server list and the order of the device list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndListsTest {

	@Test
	public void savedServerReadsBackOnlyBelowTheCount() {
		Application app = RuntimeEnvironment.getApplication();
		AppSettings settings = new AppSettings(app);
		ConnectionInfo server = new ConnectionInfo("10.0.0.9", "10.0.0.9", 4000, "ann", "pw", true);
		// Writing the entry alone does not make it visible. The count for list 1 is still 0, so a
		// fresh AppSettings reading index 0 gets null.
		settings.setDeviceInfo(1, 0, server);
		settings.commit();
		assertNull(new AppSettings(app).getDeviceInfo(1, 0));

		// Once the count is 1, index 0 falls inside it, and the stored host, port, user and
		// password all come back.
		settings.setDeviceInfoCount(1, 1);
		settings.commit();
		ConnectionInfo read = new AppSettings(app).getDeviceInfo(1, 0);
		assertEquals("10.0.0.9", read.host);
		assertEquals(4000, read.port);
		assertEquals("ann", read.user);
		assertEquals("pw", read.password);
		assertEquals(1, settings.getDeviceInfoCount(1));
		// Counts are kept per list, so list 0 stays at 0 after list 1 grew.
		assertEquals(0, settings.getDeviceInfoCount(0));
	}

	/**
	 * Joins each item's address in adapter order with single spaces, and trim drops the trailing
	 * one.
	 */
	private static String addresses(DeviceInfoAdapter adapter) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			text.append(((ConnectionInfo) adapter.getItem(i)).address).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void addItemSortsButKeepsPairedFirst() {
		DeviceInfoAdapter adapter = new DeviceInfoAdapter(RuntimeEnvironment.getApplication());
		adapter.addItem(new ConnectionInfo("b", "B", true), false);
		adapter.addItem(new ConnectionInfo("d", "D", false), false);
		adapter.addItem(new ConnectionInfo("a", "A", false), false);
		// a and d sort into order, but b, the entry built with true, stays ahead of a, which it
		// would follow in plain sorting.
		assertEquals("b a d", addresses(adapter));
		// An entry with a null address is not added, so the count stays 3.
		adapter.addItem(new ConnectionInfo(null, "E", false), false);
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void addItemUpdatesAMatchInPlaceAndKeepsItsLoginUnlessAsked() {
		DeviceInfoAdapter adapter = new DeviceInfoAdapter(RuntimeEnvironment.getApplication());
		adapter.addItem(new ConnectionInfo("10.0.0.2", "10.0.0.2", 3840, "ann", "pw", true), false);
		// This entry has the same address as the first, so it is merged into it. The count stays
		// 1, the port takes the new 4000, and the user ann is kept because the second argument is
		// false.
		adapter.addItem(new ConnectionInfo("10.0.0.2", "10.0.0.2", 4000), false);
		assertEquals(1, adapter.getCount());
		ConnectionInfo item = (ConnectionInfo) adapter.getItem(0);
		assertEquals(4000, item.port);
		assertEquals("ann", item.user);
		// With true the merge also clears the login. item is the object the adapter still holds,
		// so its user reads null afterwards.
		adapter.addItem(new ConnectionInfo("10.0.0.2", "10.0.0.2", 4000), true);
		assertNull(item.user);
	}
}
