/*
 * Told whether a WriteFileTask's write succeeded, on the thread that ran the task.
 */
package com.LorraLix.task;

public interface WriteCallback {
	public void onResult(boolean isSuccess);
}
