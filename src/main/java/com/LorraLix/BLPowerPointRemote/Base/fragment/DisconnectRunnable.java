/*
 * Calls handleDeviceDisconnected on the fragment; FooterActionFragment posts it from onResume to
 * deliver a deferred disconnect notice.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

class DisconnectRunnable implements Runnable {
	
	final FooterActionFragment fragment;
	
	DisconnectRunnable(FooterActionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.handleDeviceDisconnected();
	}
}
