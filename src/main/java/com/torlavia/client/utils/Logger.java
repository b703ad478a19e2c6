/*
 * Logs at info level only; String.valueOf turns a null message into "null" instead of failing.
 */
package com.torlavia.client.utils;

import android.util.Log;

/**
 * The app's debug log. Messages go to Android's log under one tag while debugflag is on.
 */
public class Logger {
	private static final String TAG = "torlavia";
	public static boolean debugflag = true;

	public static void i(String msg) {
		if (debugflag)
			Log.i(TAG, String.valueOf(msg));
	}
}
