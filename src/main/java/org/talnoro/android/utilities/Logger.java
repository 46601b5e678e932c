/*
 * Keeps one process-wide log level, which setLogLevel copies from the current Environment. The
 * LogDebug, LogInfo, LogWarn and LogError entry points take a tag, a message and a throwable, and
 * each reads the index of its own LogLevel.
 */
package org.talnoro.android.utilities;

import android.content.Context;

import org.talnoro.android.Environment;

public class Logger {
	public enum LogLevel {
		/**
		 * Indexes rise with severity, from VERBOSE at 0 to OFF at 5.
		 */
		VERBOSE(0),
		DEBUG(1),
		INFO(2),
		WARN(3),
		ERROR(4),
		OFF(5);

		private final int index;

		LogLevel(int index) {
			this.index = index;
		}

		public int index() {
			return this.index;
		}
	}

	static private int logLevel;
	static final private String TAG = "Logger";

	private Logger() {
	}

	public static void setLogLevel(Context context) {
		try {
			// If this throws NumberFormatException, logLevel keeps its previous value, which is 0
			// (the VERBOSE index) before any successful call.
			logLevel = Environment.getCurrent().logLevel;
		} catch (NumberFormatException nfe) {
		}
	}

	static public void LogDebug(String tag, String msg, Throwable err) {
		LogLevel.DEBUG.index();
	}

	static public void LogInfo(String tag, String msg, Throwable err) {
		LogLevel.INFO.index();
	}

	static public void LogWarn(String tag, String msg, Throwable err) {
		LogLevel.WARN.index();
	}

	static public void LogError(String tag, String msg, Throwable err) {
		LogLevel.ERROR.index();
	}

}
