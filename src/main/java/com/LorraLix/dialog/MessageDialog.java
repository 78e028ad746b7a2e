package com.LorraLix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

public class MessageDialog {
	/**
	 * A themeId above 0 wraps the context in that theme; systemAlert makes the window a system alert, which needs the system
	 * alert window permission.
	 */
	public static void show(int themeId, boolean systemAlert,
			Context context, int icon, String title, String message,
			boolean cancelable, ConfirmCallback callback) {
		if (context == null) {
			return;
		}

		Context ctx = null;
		if (themeId <= 0) {
			ctx = context;
		} else {
			ctx = new ContextThemeWrapper(context, themeId);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if (icon > 0) {
			builder.setIcon(icon);
		}

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(cancelable);

		// "No" only dismisses; the callback runs only on "Yes", after the dismiss.
		builder.setNegativeButton(android.R.string.no, new CancelListener());

		builder.setPositiveButton(android.R.string.yes, new YesListener(
				callback));

		AlertDialog dialog = builder.create();

		if (systemAlert) {
			dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		dialog.show();
	}
}
