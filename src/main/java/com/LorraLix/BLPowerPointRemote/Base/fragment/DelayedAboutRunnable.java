/*
 * Runnable that calls showAboutScreen on the ScreenOptionsActivity it holds; onResume there posts
 * it after 100 ms.
 */
package com.LorraLix.BLPowerPointRemote.Base.fragment;

class DelayedAboutRunnable implements Runnable {
	final ScreenOptionsActivity activity;
	DelayedAboutRunnable(ScreenOptionsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.showAboutScreen();
	}
}
