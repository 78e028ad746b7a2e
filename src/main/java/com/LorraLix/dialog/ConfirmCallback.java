/*
 * Invoked by YesListener after it dismisses its dialog on the positive button.
 */
package com.LorraLix.dialog;

public interface ConfirmCallback {
	public void onConfirm();
}
