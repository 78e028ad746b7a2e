/*
 * Shows one borderless wait dialog at a time through a shared instance. show builds and displays a
 * dialog only when none is held, so calls made while one is open are ignored along with their
 * message and listener. The dialog registers this instance as its cancel and dismiss listener, and
 * both events go on to the current WaitListener. onDismiss clears the reference, so the next show
 * builds a fresh dialog.
 */
package com.LorraLix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;

public class WaitDialog implements DialogInterface.OnCancelListener,
		DialogInterface.OnDismissListener {
	private static WaitDialog instance = null;

	private Dialog dialog = null;

	private WaitListener listener = null;

	public static synchronized WaitDialog getInstance() {
		if (instance == null) {
			instance = new WaitDialog();
		}

		return instance;
	}

	public void show(Context context, int resMsgId, boolean cancelable,
			boolean canceledOnTouchOutside, WaitListener _listener) {
		if (dialog == null) {
			dialog = new Dialog(context);

			dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			// A ColorDrawable of colour 0 is fully transparent, removing the default window
			// background behind the content.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// A message id of 0 or less shows only a large spinner; otherwise the circular layout
			// is used and its text view shows the message.
			if (resMsgId <= 0) {
				ProgressBar pb = new ProgressBar(context, null,
						android.R.attr.progressBarStyleLarge);
				dialog.setContentView(pb);
			} else {
				dialog.setContentView(Layouts.circular_wait_dialog_layout);

				TextView tvWaitInfo = (TextView) dialog
						.findViewById(ControlIds.IDTV_WAIT_INFO);
				tvWaitInfo.setText(resMsgId);
			}

			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

			listener = _listener;

			dialog.setOnCancelListener(this);
			dialog.setOnDismissListener(this);

			dialog.show();
		}
	}

	/**
	 * Uses the spinner-only form and never cancels on outside touches.
	 */
	public void show(Context context, boolean cancelable, WaitListener _listener) {
		show(context, -1, cancelable, false, _listener);
	}

	public void setListener(WaitListener _listener) {
		listener = _listener;
	}

	public void cancel() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onCancel(dialog);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (listener != null) {
			listener.onDismiss(dialog);
		}

		// Cleared after the listener runs; a cancel also ends here, because a cancelled dialog is
		// then dismissed.
		this.dialog = null;
	}
}
