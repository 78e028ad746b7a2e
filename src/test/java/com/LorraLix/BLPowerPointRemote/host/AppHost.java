package com.LorraLix.BLPowerPointRemote.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.Activity.PowerPointRemoteActivity;
import com.LorraLix.BLPowerPointRemote.Base.Service.PowerPointRemoteService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import pcserver.PcServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The host's part, as a phone's launcher and system do it: resolves the manifest's launcher
 * activity, starts it, follows the activity it starts, and binds the real service to it.
 */
public final class AppHost {
	private static org.robolectric.android.controller.ActivityController<PowerPointRemoteActivity> running;

	private AppHost() {
	}

	/** The running activity's lifecycle, as the system drives it (pause, resume, rotate). */
	public static org.robolectric.android.controller.ActivityController<PowerPointRemoteActivity> controller() {
		return running;
	}

	/** Leaves the app as a user does (Back out of it), so its sockets and threads end. */
	public static void finish() {
		if (running != null) {
			running.pause().stop().destroy();
			running = null;
		}
	}

	public static PowerPointRemoteActivity launch() throws Exception {
		finish();
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		String launcher = launchers.get(0).activityInfo.name;
		main.setClassName(app, launcher);
		Robolectric.buildActivity(Class.forName(launcher).asSubclass(android.app.Activity.class), main).setup();
		Intent next = shadowOf(app).getNextStartedActivity();

		PowerPointRemoteService service = Robolectric.setupService(PowerPointRemoteService.class);
		Intent bind = new Intent(app, PowerPointRemoteService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, PowerPointRemoteService.class), service.onBind(bind));
		running = Robolectric.buildActivity(PowerPointRemoteActivity.class, next).setup();
		idle();
		return running.get();
	}

	/** The phone's Wi-Fi: connected, at 127.0.0.1, its scan sent to the stand-in PC at 127.0.0.2. */
	public static void wifiOnLoopback() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(info).setMacAddress("02:00:00:00:00:01");
		shadowOf((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("BroadcastAddress", "127.0.0.2").commit();
	}

	/** The stand-in PC at 127.0.0.2 serving the given folder; user and password may be null. */
	public static PcServer server(File folder, String user, String password) throws IOException {
		return new PcServer(folder, "127.0.0.2", 0, "Office PC", user, password);
	}

	/** A presentation folder as the stand-in reads it: N.jpg slides and N.txt notes. */
	public static File deck(File root, String name, int slides) throws IOException {
		File deck = new File(root, name);
		deck.mkdirs();
		for (int i = 1; i <= slides; i++) {
			BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
			image.setRGB(i, i, 0xFFFFFF);
			ImageIO.write(image, "jpg", new File(deck, i + ".jpg"));
			Files.write(new File(deck, i + ".txt").toPath(), ("Notes " + i).getBytes(StandardCharsets.UTF_8));
		}
		return deck;
	}

	/**
	 * Plays the radio's part for a Bluetooth connect: joins the RFCOMM socket that Robolectric
	 * hands the app for the device to the stand-in PC over loopback TCP, in both directions.
	 */
	public static void radio(android.bluetooth.BluetoothDevice device, PcServer server) throws IOException {
		android.bluetooth.BluetoothSocket rfcomm = device.createRfcommSocketToServiceRecord(
				com.LorraLix.BLPowerPointRemote.Base.common.PacketUtil.SPP_UUID);
		java.net.Socket tcp = new java.net.Socket("127.0.0.2", server.port());
		pump(tcp.getInputStream(), shadowOf(rfcomm).getInputStreamFeeder());
		pump(shadowOf(rfcomm).getOutputStreamSink(), tcp.getOutputStream());
	}

	private static void pump(java.io.InputStream from, java.io.OutputStream to) {
		Thread thread = new Thread(() -> {
			byte[] buffer = new byte[8192];
			try {
				for (int n; (n = from.read(buffer)) > 0;) {
					to.write(buffer, 0, n);
					to.flush();
				}
				to.close();
			} catch (IOException e) {
				// one side closed
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Runs the main looper until the condition holds, while the app's threads talk to the stand-in. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
		idle();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** A finger's tap on the view's middle: DOWN then UP through the window, so what covers the view takes it. */
	public static void tap(PowerPointRemoteActivity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		View window = activity.getWindow().getDecorView();
		window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Fragment visibleFragment(PowerPointRemoteActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment != null && fragment.isVisible()) {
				return fragment;
			}
		}
		return null;
	}

	/** What the screen shows: title, the visible screen, its texts and any dialog. */
	public static String describe(PowerPointRemoteActivity activity) {
		StringBuilder text = new StringBuilder();
		text.append("Title: ").append(activity.getSupportActionBar().getTitle()).append('\n');
		Fragment fragment = visibleFragment(activity);
		text.append("Screen: ").append(fragment == null ? "none" : fragment.getClass().getSimpleName()).append('\n');
		if (fragment != null && fragment.getView() != null) {
			texts(fragment.getView(), text);
		}
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			text.append("Dialog:\n");
			texts(dialog.getWindow().getDecorView(), text);
		}
		return text.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
