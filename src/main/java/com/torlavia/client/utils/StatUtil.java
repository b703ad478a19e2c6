/*
 * Each call passes straight to umeng's MobclickAgent. onResume and onPause are paired from a
 * screen's lifecycle so that session time is counted.
 */
package com.torlavia.client.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's analytics: screen and event counts go to umeng analytics.
 */
public class StatUtil {
	public static void onCreate(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}
}
