/*
 * Keeps at most one toast from this helper on screen through a shared instance: each show cancels
 * the toast it last made before creating and showing a new one, and cancel clears the reference.
 */
package com.LorraLix.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	private static ToastHelper instance = null;

	private Toast toast = null;

	public static synchronized ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}

		return instance;
	}

	public ToastHelper() {
		super();

		toast = null;
	}

	public void showResource(Context context, int resId, int duration) {
		cancel();

		toast = Toast.makeText(context, resId, duration);

		toast.show();
	}

	public void showText(Context context, CharSequence text, int duration) {
		cancel();

		toast = Toast.makeText(context, text, duration);

		toast.show();
	}

	public void cancel() {
		if (toast != null) {
			toast.cancel();

			toast = null;
		}
	}
}
