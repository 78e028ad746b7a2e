/*
 * Runnable that writes a string to a file in a directory through FileUtils.writeToFile, then
 * passes the boolean result to an optional callback on the thread that ran it. Logger queues these
 * on its executor.
 */
package com.LorraLix.task;

import com.LorraLix.common.library.utils.FileUtils;

import java.io.File;

public class WriteFileTask implements Runnable {
	private String dir = null;

	private String fileName = null;

	private String content = null;

	private WriteCallback callback = null;

	public WriteFileTask(String _dir, String _fileName, String _content) {
		this(_dir, _fileName, _content, null);
	}

	public WriteFileTask(String _dir, String _fileName, String _content,
			WriteCallback _callback) {
		super();

		dir = _dir;
		fileName = _fileName;
		content = _content;
		callback = _callback;
	}

	@Override
	public void run() {
		boolean result = FileUtils.writeToFile(new File(dir, fileName), content);

		if (callback != null) {
			callback.onResult(result);
		}
	}
}
