/*
 * Turns a ConfirmListener into a ConfirmCallback, forwarding onConfirm and doing nothing when the
 * listener is null.
 */
package com.LorraLix.dialog;

class ConfirmAdapter implements ConfirmCallback {
	private final ConfirmListener callback;

	ConfirmAdapter(ConfirmListener _callback) {
		callback = _callback;
	}

	@Override
	public void onConfirm() {
		if (callback != null) {
			callback.onConfirm();
		}
	}
}
