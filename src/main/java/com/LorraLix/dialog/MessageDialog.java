package com.LorraLix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

public class MessageDialog {
	/**
	 * tag1 above 0 is a theme id; tag2 makes the window a system alert, which needs the system
	 * alert window permission.
	 */
	public static void show(int tag1, boolean tag2,
			Context context, int icon, String title, String message,
			boolean cancelable, ConfirmCallback callback) {
		if (context == null) {
			return;
		}

		Context ctx = null;
		if (tag1 <= 0) {
			ctx = context;
		} else {
			ctx = new ContextThemeWrapper(context, tag1);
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

		if (tag2) {
			dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		dialog.show();
	}
}
