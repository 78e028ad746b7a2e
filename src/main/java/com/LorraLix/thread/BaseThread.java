/*
 * Thread base whose abort runs onAbortStart, sets a volatile flag, interrupts the thread and runs
 * onAbortEnd, all on the caller's thread; once the flag is set, later abort calls do nothing.
 */
package com.LorraLix.thread;

import com.LorraLix.log.Logger;

public abstract class BaseThread extends Thread {
	protected volatile boolean abortRequested = false;

	public BaseThread() {
		super();

		Logger.debug("CommonLibrary", "BaseThread");

		abortRequested = false;
	}

	public abstract void onAbortStart();

	public abstract void onAbortEnd();

	public boolean isAbortRequested() {
		return abortRequested;
	}

	public void abort() {
		Logger.debug("CommonLibrary", "enableUserAbort");

		if (!abortRequested) {
			onAbortStart();

			abortRequested = true;

			interrupt();

			onAbortEnd();
		}
	}
}
