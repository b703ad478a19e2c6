/*
 * Stand-in for umeng analytics (com.umeng.analytics, not served by any registry). With no
 * analytics service to send to, and nothing in the app that reads the counts back, it counts
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
