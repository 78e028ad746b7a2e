package com.LorraLix.BLPowerPointRemote.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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

import java.util.List;

/**
 * The host's part, as a phone's launcher and system do it: resolves the manifest's launcher
 * activity, starts it, follows the activity it starts, and binds the real service to it.
 */
public final class AppHost {
	private AppHost() {
	}

	public static PowerPointRemoteActivity launch() throws Exception {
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
		PowerPointRemoteActivity activity = Robolectric.buildActivity(PowerPointRemoteActivity.class, next).setup().get();
		idle();
		return activity;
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
