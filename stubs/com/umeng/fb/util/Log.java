/*
 * Stand-in for the umeng feedback SDK's log helper (com.umeng.fb.util.Log, not served by any
 * registry): it writes to android.util.Log.
 */
package com.umeng.fb.util;

public class Log {
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
