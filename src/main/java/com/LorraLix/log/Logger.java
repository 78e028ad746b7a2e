/*
 * Writes log lines to Android's log and, when an executor is set, also hands a timestamped copy
 * with the caller's location to a WriteFileTask on that executor. All state is static:
 * debugEnabled gates debug, showLocation adds the caller's class, method and line to the logcat
 * message, and a null executor keeps output in logcat only. The caller is found from a fixed stack
 * depth, so both public methods must call log directly.
 */
package com.LorraLix.log;

import android.util.Log;

import com.LorraLix.task.WriteFileTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;

public class Logger {
	private static String logDir = null;

	private static String logFileName = null;

	private static ExecutorService executor = null;

	private static boolean debugEnabled = false;

	private static boolean showLocation = false;

	/**
	 * hh is the 12-hour hour and S the milliseconds; a new SimpleDateFormat is created on each
	 * call.
	 */
	private static String timestamp() {
		String pattern = "yyyy-MM-dd hh.mm.ss.S";

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date now = new Date();

		return dateFormat.format(now);
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled) {
			log(tag, msg, false);
		}
	}

	private static void log(String tag, String msg, boolean isError) {
		String className = null;
		String methodName = null;
		int lineNumber = -1;

		Thread thread = Thread.currentThread();

		StackTraceElement[] traces = thread.getStackTrace();

		long threadId = thread.getId();

		// Frame 4 is the caller of the public logging method
		className = traces[4].getClassName();
		// Keeps the text after the last dot, e.g. com.LorraLix.Foo becomes Foo.
		String shortClassName = className
				.substring(className.lastIndexOf(".") + 1);
		methodName = traces[4].getMethodName();
		lineNumber = traces[4].getLineNumber();

		String realTag;
		String realMsg;

		realTag = tag;
		// A null or empty tag is replaced by the thread id and caller location, e.g. "thread(1) -
		// Foo.bar(42)".
		if (realTag == null || realTag.length() <= 0) {
			realTag = "thread(" + threadId + ") - " + shortClassName + "."
					+ methodName + "(" + lineNumber + ")";
		}

		if (showLocation) {
			realMsg = "at " + className + "." + methodName + "("
					+ shortClassName + ".java:" + lineNumber + ")\n[ " + msg
					+ " ]";
		} else {
			realMsg = msg;
		}

		if (isError) {
			Log.e(realTag, realMsg);
		} else {
			Log.d(realTag, realMsg);
		}

		if (executor == null) {
			return;
		}

		String timestamp = timestamp();

		// The file copy always carries the location, whatever showLocation says.
		String fileTag = "[" + timestamp + "] " + "thread(" + threadId + ") - "
				+ shortClassName + "." + methodName + "(): " + "at " + className
				+ "." + methodName + "(" + shortClassName + ".java:"
				+ lineNumber + ")";
		String fileMsg = "[" + timestamp + "] " + "[ " + msg + " ]";

		executor.execute(new WriteFileTask(logDir, logFileName, fileTag + "\n"
				+ fileMsg));
	}

	/**
	 * Logs when debug is enabled or the condition holds, with a null tag so the location-based tag
	 * is used; it calls log directly, at the same depth as debug, so frame 4 still names the
	 * caller.
	 */
	public static void debugIf(boolean condition, String msg) {
		if (debugEnabled || condition) {
			log(null, msg, false);
		}
	}
}
