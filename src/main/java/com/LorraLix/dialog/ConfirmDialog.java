/*
 * Resolves the resource-id overload to strings, adapts the ConfirmListener to the ConfirmCallback
 * that MessageDialog takes, and fills in defaults so every call reaches the eight-argument form.
 */
package com.LorraLix.dialog;

import android.content.Context;

/**
 * All overloads go through MessageDialog; a themeId of -1 means no theme, and systemAlert false means
 * an ordinary window.
 */
public class ConfirmDialog {
	public static void show(int themeId, Context context,
			int icon, String title, String message, boolean cancelable,
			ConfirmListener listener) {
		show(themeId, false, context, icon, title, message,
				cancelable, listener);
	}

	public static void show(int themeId, boolean systemAlert,
			Context context, int icon, String title, String message,
			boolean cancelable, ConfirmListener listener) {
		// A null listener is allowed; ConfirmAdapter then makes the positive button only dismiss
		// the dialog.
		MessageDialog.show(themeId, systemAlert, context, icon,
				title, message, cancelable, new ConfirmAdapter(listener));
	}

	/**
	 * Returns without showing anything when context is null, before the lookups that need it; both
	 * ids must exist, or getString throws.
	 */
	public static void show(Context context, int icon,
			int resTitleId, int resMsgId, boolean cancelable,
			ConfirmListener listener) {
		if (context == null) {
			return;
		}

		String title = context.getResources().getString(resTitleId);
		String message = context.getResources().getString(resMsgId);

		show(context, icon, title, message, cancelable, listener);
	}

	public static void show(Context context, int icon,
			String title, String message, boolean cancelable,
			ConfirmListener listener) {
		show(-1, context, icon, title, message, cancelable, listener);
	}
}
