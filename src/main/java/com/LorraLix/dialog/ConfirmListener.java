/*
 * Implemented by ConfirmDialog callers to learn when the user confirms.
 */
package com.LorraLix.dialog;

public interface ConfirmListener {
	public void onConfirm();
}
