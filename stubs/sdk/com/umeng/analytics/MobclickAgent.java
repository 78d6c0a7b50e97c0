// Stand-in for Umeng's MobclickAgent: page and error statistics go to the log only (no network).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onPageStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end " + page);
	}

	/**
	 * Umeng's onResume times the user's session; this stub only logs the context's class name.
	 */
	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void reportError(Context context, String error) {
		Log.e(TAG, error);
	}

	public static void reportError(Context context, Throwable error) {
		Log.e(TAG, "error", error);
	}
}
