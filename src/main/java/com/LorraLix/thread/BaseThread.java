package com.LorraLix.thread;

import com.LorraLix.log.Logger;

public abstract class BaseThread extends Thread {
	protected volatile boolean _abortRequest = false;

	public BaseThread() {
		super();

		Logger.debug("CommonLibrary", "BaseThread");

		_abortRequest = false;
	}

	public abstract void onAbortStart();

	public abstract void onAbortEnd();

	public boolean isAbortRequested() {
		return _abortRequest;
	}

	/**
	 * Runs only once; the hooks run on the calling thread, before the flag is set and after the
	 * interrupt.
	 */
	public void abort() {
		Logger.debug("CommonLibrary", "enableUserAbort");

		if (!_abortRequest) {
			onAbortStart();

			_abortRequest = true;

			interrupt();

			onAbortEnd();
		}
	}
}
