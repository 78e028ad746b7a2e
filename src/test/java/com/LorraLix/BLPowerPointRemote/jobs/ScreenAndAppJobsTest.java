/*
 * Drives the launched activity the way a user would: it opens the options and popup menus, taps
 * their items, and then checks the intents, dialogs, window flags and saved settings that result.
 * Popup taps go straight to the visible fragment's menu listener, so a test only needs a menu
 * resource and an item id. Each tap idles the host, so posted work has run before the assertions.
 * Every test gets a fresh temporary folder and a test server from StandInJobs, whose teardown
 * finishes the activity and closes the server.
 */
package com.LorraLix.BLPowerPointRemote.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.LorraLix.BLPowerPointRemote.Base.Activity.PowerPointRemoteActivity;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.OptionsMenuIds;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PPFilesListScreen;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;
import com.LorraLix.BLPowerPointRemote.host.AppHost;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Menus, screen settings, About, exit, the trial timer and the ad banner. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAndAppJobsTest extends StandInJobs {

	/** Taps an item of a popup menu of the visible screen, as the popup hands the tap on. */
	private static void tapMenu(PowerPointRemoteActivity activity, int menuRes, int itemId) {
		// The popup is never shown. It only inflates the menu resource into real MenuItem objects,
		// so findItem can hand a genuine item to the listener.
		PopupMenu popup = new PopupMenu(activity, activity.findViewById(ControlIds.IDFRAMELAYOUT_CONTAINER));
		popup.inflate(menuRes);
		((PopupMenu.OnMenuItemClickListener) AppHost.visibleFragment(activity)).onMenuItemClick(popup.getMenu().findItem(itemId));
		// Idling lets any started intent or shown dialog be recorded before the caller reads it.
		AppHost.idle();
	}

	/**
	 * Each call removes one intent from Robolectric's queue, so calling it once per tap keeps each
	 * intent paired with its tap. It returns null if nothing was started.
	 */
	private static Intent started(PowerPointRemoteActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void moreOptionsOpenLinksShareAndEmail() throws Exception {
		PowerPointRemoteActivity activity = AppHost.launch();
		// clickMenuItem reports whether the activity's options-menu handler accepted the item. The
		// popup taps that follow are only meaningful once the menu has opened.
		assertTrue(shadowOf(activity).clickMenuItem(ControlIds.IDACTION_MORE_OPTIONS));
		tapMenu(activity, OptionsMenuIds.more_options, ControlIds.IDACTION_HELP);
		assertEquals("http://blog.example/2012/06/powerpoint-remote.html", started(activity).getDataString());
		tapMenu(activity, OptionsMenuIds.more_options, ControlIds.IDACTION_RATING);
		assertEquals("https://play.google.com/store/apps/details?id=com.LorraLix.BLPowerPointRemote", started(activity).getDataString());
		tapMenu(activity, OptionsMenuIds.more_options, ControlIds.IDACTION_MORE_APPS);
		assertEquals(Intent.ACTION_VIEW, started(activity).getAction());

		tapMenu(activity, OptionsMenuIds.more_options, ControlIds.IDACTION_SHARE);
		// Share and email are wrapped in a chooser, so the real intent is read from EXTRA_INTENT.
		Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("BL PowerPoint Remote\r\n"));
		tapMenu(activity, OptionsMenuIds.more_options, ControlIds.IDACTION_EMAIL);
		Intent email = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith("[BL PowerPoint Remote Version 1.0]\r\n[Device "));
		// Tying the check to Build.VERSION.RELEASE keeps it true on whatever SDK level Robolectric
		// emulates.
		assertTrue(body.contains("[Android " + Build.VERSION.RELEASE + "]"));
		assertEquals("developer@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void aboutShowsOkAndBuyAndBuyOnlyOpensTheStorePage() throws Exception {
		PowerPointRemoteActivity activity = AppHost.launch();
		// Clearing recorded dialogs makes getLatestDialog return the About dialog and not one left
		// from launch.
		ShadowDialog.reset();
		tapMenu(activity, OptionsMenuIds.more_options, ControlIds.IDACTION_ABOUT);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("OK", about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The negative (Buy) button must both dismiss the dialog and open a store page whose
		// package id differs from the rating link by its suffix.
		about.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertFalse(about.isShowing());
		assertEquals("https://play.google.com/store/apps/details?id=com.LorraLix.BLPowerPointRemote.Release", started(activity).getDataString());
		tapMenu(activity, OptionsMenuIds.more_options, ControlIds.IDACTION_ABOUT);
		// Opening About again still shows the negative button, so buying is offered every time and
		// not just once.
		assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
	}

	@Test
	public void exitAsksThenCloses() throws Exception {
		PowerPointRemoteActivity activity = AppHost.launch();
		tapMenu(activity, OptionsMenuIds.more_options, ControlIds.IDACTION_EXIT);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Showing the confirmation alone must not finish the activity; only the positive button
		// does.
		assertFalse(activity.isFinishing());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void slideScreenSettingsTakeEffectAndAreSaved() throws Exception {
		// openDeck connects to the test server and opens a presentation; server and folder come
		// from StandInJobs.
		PowerPointRemoteActivity activity = PresentationJobsTest.openDeck(server, folder.getRoot());
		AppSettings settings = activity.getSettings();
		assertTrue(shadowOf(activity).clickMenuItem(ControlIds.IDACTION_SETTING_OPTIONS));

		tapMenu(activity, OptionsMenuIds.screen_mode_options, ControlIds.IDACTION_KEEP_SCREEN_ON);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(settings.isKeepScreenOn());
		tapMenu(activity, OptionsMenuIds.screen_orientation_options, ControlIds.IDACTION_ORIENTATION_LANDSCAPE);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// The saved orientation is the setting's own code, 2 for landscape here, not the
		// ActivityInfo constant checked just above.
		assertEquals(2, settings.getScreenOrientation());
		tapMenu(activity, OptionsMenuIds.slide_view_layout_options, ControlIds.IDACTION_SWIPE_SLIDE_VIEW);
		assertFalse(settings.isScrollSlideViewLayout());
		tapMenu(activity, OptionsMenuIds.actionbar_mode_options, ControlIds.IDACTION_ACTIONBAR_STANDARD);
		assertFalse(settings.isOverlayScreen());
		assertTrue(activity.findViewById(ControlIds.IDVIEW_ACTIONBAR_BACKGROUND).isShown());

		// The pad is looked up before the tap, so the same view object is checked afterwards.
		View pad = WifiJobsTest.screen(activity, ControlIds.IDRELATIVELAYOUT_CONTROL_PAD);
		tapMenu(activity, OptionsMenuIds.setting_options, ControlIds.IDACTION_CONTROL_PAD);
		assertFalse(pad.isShown());
		tapMenu(activity, OptionsMenuIds.setting_options, ControlIds.IDACTION_FULL_SCREEN);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// A second full-screen tap clears the flag again, showing that the item toggles.
		tapMenu(activity, OptionsMenuIds.setting_options, ControlIds.IDACTION_FULL_SCREEN);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
	}

	@Test
	public void trialAlarmIsSetOnTheSlideScreenAndItsFiringShowsAboutWithBuy() throws Exception {
		PowerPointRemoteActivity activity = PresentationJobsTest.openDeck(server, folder.getRoot());
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// This is the time left until the alarm. The window from above 590000 up to 600000 ms
		// means ten minutes from scheduling, allowing under ten seconds between setting and
		// reading; for example, a read 2000 ms after scheduling gives 598000.
		long due = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
		assertTrue(due > 590000 && due <= 600000);

		ShadowDialog.reset();
		// Sending the expiry broadcast by hand plays the part of the alarm firing. The app must go
		// back to the files list, show About with Buy, and leave no alarm scheduled.
		activity.sendBroadcast(new Intent("ACTION_POWER_POINT_REMOTE_EXPIRE_BROADCAST"));
		// waitFor polls until the condition holds, because the broadcast's effects arrive
		// asynchronously.
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Buy", about.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void adBannerFollowsPauseResumeRotationAndDestroy() throws Exception {
		PowerPointRemoteActivity activity = AppHost.launch();
		ViewGroup container = (ViewGroup) activity.findViewById(ControlIds.IDLINEARLAYOUT_ADS_CONTAINER);
		assertEquals(View.VISIBLE, container.getVisibility());
		AdView ad = (AdView) container.getChildAt(0);
		assertNotNull(ad.request);
		AppHost.controller().pause();
		assertTrue(ad.paused);
		AppHost.controller().resume();
		assertFalse(ad.paused);

		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// After a rotation the old banner is destroyed and a new one is added. Exactly one child
		// remains, so the old view is removed and not just covered.
		AppHost.controller().configurationChange(landscape);
		assertTrue(ad.destroyed);
		AdView reloaded = (AdView) container.getChildAt(0);
		assertFalse(reloaded == ad);
		assertEquals(1, container.getChildCount());

		// Finishing the activity must destroy the replacement banner too, not only the first one.
		AppHost.finish();
		assertTrue(reloaded.destroyed);
	}
}
