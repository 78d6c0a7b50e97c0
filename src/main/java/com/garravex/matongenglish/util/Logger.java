/*
 * Thin wrappers over android.util.Log that drop every message unless the shared enabled flag is
 * true.
 */
package com.garravex.matongenglish.util;

import android.util.Log;

import com.garravex.matongenglish.BuildConfig;

/**
 * 日志工具,只在enabled为true时输出
 */
public class Logger {
	/**
	 * Public and mutable; it starts as the build's debug flag, so release builds stay silent
	 * unless code sets it.
	 */
	public static boolean enabled = BuildConfig.DEBUG;

	public static void verbose(String tag, String msg) {
		if (enabled)
			Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (enabled)
			Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (enabled)
			Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled)
			Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (enabled)
			Log.e(tag, msg, tr);
	}
}
