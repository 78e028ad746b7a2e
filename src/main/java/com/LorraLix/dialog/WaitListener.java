/*
 * Receives the cancel and dismiss events that WaitDialog forwards from its dialog.
 */
package com.LorraLix.dialog;

import android.content.DialogInterface;

public interface WaitListener {
	public void onCancel(DialogInterface dialog);

	public void onDismiss(DialogInterface dialog);
}
