/*
 * Drives presentation jobs through the app, connected over Wi-Fi to the inherited PcServer, which
 * serves the N.jpg and N.txt folders that AppHost.deck writes. connect, openDeck and playDeck
 * build on each other, each waiting until the screen it leads to is ready. So a test can start
 * from the file list, the slide screen or a running show. Checks read both the app's views and the
 * server's own record of slide, pointer type, strokes and pen colour. Other tests cut the link,
 * the service or a slide partway through, then check the screen the app unwinds to and the toast
 * it shows.
 */
package com.LorraLix.BLPowerPointRemote.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.Activity.PowerPointRemoteActivity;
import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.colorpicker.ColorPickerDialog;
import com.LorraLix.BLPowerPointRemote.Base.fragment.DevicesListScreen;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PPFilesListScreen;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PPSlideControl;
import com.LorraLix.BLPowerPointRemote.Base.fragment.PointerControl;
import com.LorraLix.BLPowerPointRemote.Base.settings.AppSettings;
import com.LorraLix.BLPowerPointRemote.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import pcserver.PcServer;

/** Presentations, through the app connected to the stand-in PC: list, open, control, pointer. */
@RunWith(RobolectricTestRunner.class)
public class PresentationJobsTest extends StandInJobs {

	/**
	 * Uses an empty user and password. The list title changing to the presentation prompt marks
	 * the file list as loaded.
	 */
	static PowerPointRemoteActivity connect(PcServer server) throws Exception {
		PowerPointRemoteActivity activity = WifiJobsTest.connectByHand(server, "", "");
		AppHost.waitFor(() -> "Select a presentation to control".equals(WifiJobsTest.text(activity, ControlIds.IDTV_LIST_TITLE)));
		return activity;
	}

	/** Connects to the stand-in and opens its first presentation, a new three-slide "Deck.pptx". */
	static PowerPointRemoteActivity openDeck(PcServer server, File folder) throws Exception {
		// The deck is written before connecting, so the first file list already holds it as row 0.
		AppHost.deck(folder, "Deck.pptx", 3);
		PowerPointRemoteActivity activity = connect(server);
		WifiJobsTest.list(activity).performItemClick(null, 0, 0);
		// Clicking row 0 fetches the slides, and the helper waits until the slide-control screen
		// is visible.
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPSlideControl);
		return activity;
	}

	/** Opens the deck as openDeck does and taps Play, until the show runs and the slide buttons are enabled. */
	static PowerPointRemoteActivity playDeck(PcServer server, File folder) throws Exception {
		PowerPointRemoteActivity activity = openDeck(server, folder);
		// Play does not take effect at once, so the next-slide button turning enabled is taken as
		// the show running.
		click(activity, ControlIds.IDTV_ITEM_PLAY_OR_STOP);
		AppHost.waitFor(() -> WifiJobsTest.screen(activity, ControlIds.IDTV_ITEM_NEXT).isEnabled());
		return activity;
	}

	/** The slide download's progress dialog, the last one shown. */
	static Dialog progressDialog() {
		// Walks every dialog shown so far and keeps the last one whose view has the progress-size
		// text, or null if none has it.
		Dialog progress = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			progress = dialog.findViewById(ControlIds.IDTV_PROGRESS_SIZE) != null ? dialog : progress;
		}
		return progress;
	}

	static void click(PowerPointRemoteActivity activity, int id) {
		WifiJobsTest.screen(activity, id).performClick();
	}

	@Test
	public void fileListShowsEveryPresentationAndRefreshAsksAgainAndBackDisconnects() throws Exception {
		// Two decks give two rows, with Review.ppt as row 1, after Deck.pptx.
		AppHost.deck(folder.getRoot(), "Deck.pptx", 2);
		AppHost.deck(folder.getRoot(), "Review.ppt", 1);
		PowerPointRemoteActivity activity = connect(server);
		ListView files = WifiJobsTest.list(activity);
		assertEquals(2, files.getCount());
		View row = files.getAdapter().getView(1, null, files);
		assertEquals("Review.ppt", ((TextView) row.findViewById(ControlIds.IDTV_ITEM_NAME)).getText().toString());
		// The row's size is the sum of the file lengths in the deck's folder, here one slide image
		// plus its notes. For example, the notes text Notes 1 is 7 bytes.
		long size = new File(folder.getRoot(), "Review.ppt/1.jpg").length() + new File(folder.getRoot(), "Review.ppt/1.txt").length();
		assertEquals(String.valueOf(size), ((TextView) row.findViewById(ControlIds.IDTV_ITEM_SIZE)).getText().toString());
		// The date shows as a four-digit year, month, day, hours and minutes.
		assertTrue(((TextView) row.findViewById(ControlIds.IDTV_ITEM_DATE)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// A third deck added after the list loaded appears only after a click on view 258, which
		// first sets the title to Receiving….
		AppHost.deck(folder.getRoot(), "Third.pptx", 1);
		click(activity, 258);
		assertEquals("Receiving…", WifiJobsTest.text(activity, ControlIds.IDTV_LIST_TITLE));
		AppHost.waitFor(() -> files.getCount() == 3);

		// Back from the file list leaves the connection. The servers screen shows, and the service
		// no longer starts a file-info request.
		activity.onBackPressed();
		AppHost.idle();
		assertTrue(AppHost.visibleFragment(activity) instanceof DevicesListScreen);
		assertFalse(activity.getService().startGetFileInfo());
	}

	@Test
	public void backFromTheFileListAfterTheServiceWentAwayReturnsToTheServers() throws Exception {
		PowerPointRemoteActivity activity = connect(server);
		// Tells the first bound connection directly that the service disconnected, as the system
		// does when the service goes away.
		android.content.ServiceConnection connection = org.robolectric.Shadows.shadowOf(activity.getApplication()).getBoundServiceConnections().get(0);
		connection.onServiceDisconnected(new android.content.ComponentName(activity, com.LorraLix.BLPowerPointRemote.Base.Service.PowerPointRemoteService.class));
		// Back must still reach the servers screen with no service to ask.
		activity.onBackPressed();
		AppHost.idle();
		assertTrue(AppHost.visibleFragment(activity) instanceof DevicesListScreen);
	}

	@Test
	public void serverWithNoPresentationsShowsNoneReceived() throws Exception {
		// No deck is written, so the server lists nothing and the empty text reads None received.
		PowerPointRemoteActivity activity = connect(server);
		assertTrue(WifiJobsTest.screen(activity, ControlIds.IDTV_NO_ITEM_FOUND).isShown());
		assertEquals("None received", WifiJobsTest.text(activity, ControlIds.IDTV_NO_ITEM_FOUND));
	}

	@Test
	public void openingSavesEverySlideAndOpensTheControlScreen() throws Exception {
		PowerPointRemoteActivity activity = openDeck(server, folder.getRoot());
		// The title is the deck's name without its extension.
		assertEquals("Deck", activity.getSupportActionBar().getTitle());
		// Each slide's image and notes are saved in the external cache as N.jpg and N.txt, the
		// notes byte for byte as served.
		File cache = activity.getExternalCacheDir();
		for (int i = 1; i <= 3; i++) {
			assertTrue(new File(cache, i + ".jpg").length() > 0);
			assertEquals("Notes " + i, new String(Files.readAllBytes(new File(cache, i + ".txt").toPath()), StandardCharsets.UTF_8));
		}
		// The slide screen opens on the first of three.
		assertEquals("1/3", WifiJobsTest.text(activity, ControlIds.IDTV_SLIDE_DESC));
		Dialog progress = progressDialog();
		// The progress dialog ends at 3 of 3 and 100%, and is closed.
		assertEquals("3/3", ((TextView) progress.findViewById(ControlIds.IDTV_PROGRESS_SIZE)).getText().toString());
		assertEquals("100%", ((TextView) progress.findViewById(ControlIds.IDTV_PROGRESS_PERCENT)).getText().toString());
		assertFalse(progress.isShowing());
	}

	@Test
	public void thePcDroppingDuringTheDownloadUnwindsAndClosesTheProgressDialog() throws Exception {
		File deck = AppHost.deck(folder.getRoot(), "Deck.pptx", 2);
		// A slide the stand-in fails to read: it drops the connection there.
		Files.createSymbolicLink(new File(deck, "3.jpg").toPath(), new File("/proc/self/mem").toPath());
		PowerPointRemoteActivity activity = connect(server);
		WifiJobsTest.list(activity).performItemClick(null, 0, 0);
		// The app must give up the download and go back to the servers screen with the disconnect
		// toast, leaving its progress dialog closed.
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof DevicesListScreen);
		assertEquals("The device has disconnected", ShadowToast.getTextOfLatestToast());
		Dialog progress = progressDialog();
		assertFalse(progress.isShowing());
	}

	@Test
	public void aPresentationTheServerCannotOpenToastsFailure() throws Exception {
		// A deck folder with no slides, which the server fails to open.
		new File(folder.getRoot(), "Empty.pptx").mkdirs();
		PowerPointRemoteActivity activity = connect(server);
		WifiJobsTest.list(activity).performItemClick(null, 0, 0);
		// The failure leaves the app on the file list.
		AppHost.waitFor(() -> "Fail to open file".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
	}

	@Test
	public void slideControlPlaysMovesSelectsAndEnds() throws Exception {
		PowerPointRemoteActivity activity = playDeck(server, folder.getRoot());
		// Play made the server start its show.
		assertTrue(server.showing());
		// The clock reads the wall time, so real time passes before the tick.
		Thread.sleep(2100);
		// Runs the main looper for a second so the clock's tick fires and shows two whole seconds.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("00:00:02", WifiJobsTest.text(activity, ControlIds.IDTV_SLIDE_TIME));

		click(activity, ControlIds.IDTV_ITEM_NEXT);
		// Next moves the phone to 2/3, while the server's currentSlide counts from zero and reads
		// 1.
		AppHost.waitFor(() -> "2/3".equals(WifiJobsTest.text(activity, ControlIds.IDTV_SLIDE_DESC)));
		assertEquals(1, server.currentSlide());
		// Volume up steps back one slide, to 1/3.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		AppHost.waitFor(() -> "1/3".equals(WifiJobsTest.text(activity, ControlIds.IDTV_SLIDE_DESC)));
		click(activity, ControlIds.IDTV_ITEM_PREVIOUS);

		AdapterView<?> thumbnails = (AdapterView<?>) WifiJobsTest.screen(activity, ControlIds.IDGALLERY_SLIDE);
		// Picking thumbnail 2 selects the third slide. The looper runs 250 ms of delayed work
		// before the server is checked for index 2.
		thumbnails.performItemClick(null, 2, 2);
		ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
		AppHost.waitFor(() -> server.currentSlide() == 2);
		// Next on the last slide ends the show. The done toast appears, the server stops showing,
		// and the counter stays at 3/3.
		click(activity, ControlIds.IDTV_ITEM_NEXT);
		AppHost.waitFor(() -> "The presentation is done".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(server.showing());
		assertEquals("3/3", WifiJobsTest.text(activity, ControlIds.IDTV_SLIDE_DESC));

		// The first Back only warns, and the second returns to the file list.
		activity.onBackPressed();
		AppHost.idle();
		assertEquals("Press Back again to leave", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.visibleFragment(activity) instanceof PPSlideControl);
		activity.onBackPressed();
		AppHost.idle();
		assertTrue(AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
	}

	@Test
	public void aTapOnANotesPageBelowItsTextTogglesTheOverlaidActionBar() throws Exception {
		AppSettings swipe = new AppSettings(org.robolectric.RuntimeEnvironment.getApplication());
		// Turning the scroll layout off before opening makes the slide screen use its ViewPager.
		swipe.setScrollSlideViewLayout(false);
		swipe.commit();
		PowerPointRemoteActivity activity = openDeck(server, folder.getRoot());
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) WifiJobsTest.screen(activity, ControlIds.IDVP_SLIDE_CONTAINER);
		// Jumps to page 1 without animation, then keeps the last pager child whose notes view is
		// shown and reads Notes 1. If none matches, page stays null and the tap fails.
		pager.setCurrentItem(1, false);
		AppHost.idle();
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View notes = pager.getChildAt(i).findViewById(ControlIds.IDTV_SLIDE_NOTES);
			page = notes != null && notes.isShown() && "Notes 1".contentEquals(((TextView) notes).getText()) ? pager.getChildAt(i) : page;
		}
		// The tap goes through the window at the page's centre and must flip whether the action
		// bar shows, whatever its state before.
		boolean shown = activity.getSupportActionBar().isShowing();
		AppHost.tap(activity, page);
		assertEquals(!shown, activity.getSupportActionBar().isShowing());
	}

	@Test
	public void stopEndsTheShowOnThePc() throws Exception {
		PowerPointRemoteActivity activity = playDeck(server, folder.getRoot());
		assertTrue(server.showing());
		// Stop ends the show, so the next button turns disabled and the server stops showing.
		click(activity, ControlIds.IDTV_ITEM_PLAY_OR_STOP);
		AppHost.waitFor(() -> !WifiJobsTest.screen(activity, ControlIds.IDTV_ITEM_NEXT).isEnabled());
		assertFalse(server.showing());
	}

	@Test
	public void pointerSwitchesTypeDrawsAndPicksPenColour() throws Exception {
		PowerPointRemoteActivity activity = playDeck(server, folder.getRoot());
		assertTrue(server.showing());
		// Opening the pointer screen sets the server's pointer type to 1, with view 263, later
		// held as arrow, disabled.
		click(activity, ControlIds.IDTV_ITEM_POINTER);
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PointerControl);
		AppHost.waitFor(() -> server.pointerType() == 1);
		assertFalse(WifiJobsTest.screen(activity, 263).isEnabled());

		// The button of the active pointer type is the disabled one. Tapping pen disables it and
		// sets type 2, and tapping arrow re-enables pen and sets type 1. The last tap leaves pen
		// active for drawing.
		View pen = WifiJobsTest.screen(activity, 264);
		AppHost.tap(activity, pen);
		AppHost.waitFor(() -> !pen.isEnabled());
		assertEquals(2, server.pointerType());
		View arrow = WifiJobsTest.screen(activity, 263);
		assertTrue(arrow.isEnabled());
		AppHost.tap(activity, arrow);
		AppHost.waitFor(() -> pen.isEnabled());
		assertEquals(1, server.pointerType());
		AppHost.tap(activity, pen);
		AppHost.waitFor(() -> !pen.isEnabled());

		// A drag across view 4352, from its centre to 32 right and 16 down, must reach the server
		// as one stroke.
		View slide = WifiJobsTest.screen(activity, 4352);
		long now = SystemClock.uptimeMillis();
		float x = slide.getWidth() / 2f;
		float y = slide.getHeight() / 2f;
		slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 32, y + 16, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 32, y + 16, 0));
		AppHost.waitFor(() -> server.strokes().size() == 1);
		// The segment's start, in the slide image's own pixels: the view's centre on a 40x30 slide.
		int[] segment = server.strokes().get(0);
		// Index 0 must be 4. The start must lie within one pixel of half the values at indices 3
		// and 4, with index 3 positive.
		assertEquals(4, segment[0]);
		assertTrue(segment[3] > 0 && Math.abs(segment[1] - segment[3] / 2) <= 1 && Math.abs(segment[2] - segment[4] / 2) <= 1);

		// The pen colour button opens a ColorPickerDialog, and its draw-by-mouse-simulation box is
		// then checked.
		click(activity, ControlIds.IDIV_PEN_COLOR);
		AppHost.idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		((CheckBox) picker.findViewById(ControlIds.IDCB_DRAW_BY_MOUSE_SIMULATION)).setChecked(true);
		// The wheel is the container's first child. A tap 0.8 of the half-height below its centre,
		// then one at its centre, must move the colour away from opaque red, 0xFFFF0000.
		View wheel = ((android.view.ViewGroup) picker.findViewById(ControlIds.IDRELATIVEAYOUT_CONTAINER)).getChildAt(0);
		float cx = wheel.getWidth() / 2f;
		float cy = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy + cy * 0.8f, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx, cy + cy * 0.8f, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx, cy, 0));
		// The settings record the box and the new colour, and the server gets the colour without
		// its alpha byte. For example, 0xFF123456 & 0xFFFFFF is 0x123456.
		AppSettings settings = activity.getSettings();
		assertTrue(settings.isDrawByMouseSimulation());
		assertTrue(settings.getPenColor() != 0xFFFF0000);
		AppHost.waitFor(() -> server.penColor() == (settings.getPenColor() & 0xFFFFFF));
	}

	/** Whether some view under this one has a background whose pixels were recycled: a phone cannot draw it. */
	static boolean drawsARecycledBitmap(View view) {
		// A view counts when its background is a BitmapDrawable whose bitmap is recycled. The |=
		// still visits every child after a hit, and a view that is not a ViewGroup skips the loop.
		boolean recycled = view.getBackground() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) view.getBackground()).getBitmap().isRecycled();
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			recycled |= drawsARecycledBitmap(((android.view.ViewGroup) view).getChildAt(i));
		}
		return recycled;
	}

	@Test
	public void theSlideScreenStaysDrawableAfterThePointerScreenAndWhenOpenedAgain() throws Exception {
		PowerPointRemoteActivity activity = playDeck(server, folder.getRoot());
		// The slide screen must still draw after coming back from the pointer screen.
		click(activity, ControlIds.IDTV_ITEM_POINTER);
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PointerControl);
		activity.onBackPressed();
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPSlideControl);
		assertFalse(drawsARecycledBitmap(activity.getWindow().getDecorView()));

		// Two Backs are needed, since the first only warns, to reach the file list. Reopening the
		// deck must again leave no recycled background.
		activity.onBackPressed();
		activity.onBackPressed();
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPFilesListScreen);
		WifiJobsTest.list(activity).performItemClick(null, 0, 0);
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof PPSlideControl);
		assertFalse(drawsARecycledBitmap(activity.getWindow().getDecorView()));
	}

	@Test
	public void serverClosingTheConnectionUnwindsToTheServerList() throws Exception {
		PowerPointRemoteActivity activity = openDeck(server, folder.getRoot());
		// Closing the server cuts the connection from the PC side. The app must unwind to the
		// servers screen with the disconnect toast.
		server.close();
		AppHost.waitFor(() -> AppHost.visibleFragment(activity) instanceof DevicesListScreen);
		assertEquals("The device has disconnected", ShadowToast.getTextOfLatestToast());
	}
}
