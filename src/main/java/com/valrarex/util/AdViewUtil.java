/*
 * Writes info, debug and warning messages to the Android log under one fixed tag, warnings with a
 * throwable.
 */
package com.valrarex.util;

import android.util.Log;

public class AdViewUtil {
	private static final String TAG = "AdView";

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logDebug(String msg) {
		Log.d(TAG, msg);
	}

	public static void logWarn(String msg, Throwable t) {
		Log.w(TAG, msg, t);
	}
}
