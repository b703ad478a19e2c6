package com.torlavia.client.utils;

import android.util.Log;

/**
 * Debug log lines tagged with the calling class's simple name.
 */
public class WangLog {

	public static void log(Class<?> cls, String msg) {
		Log.d(cls.getSimpleName(), msg);
	}
}
