/*
 * Stand-in for umeng analytics (com.umeng.analytics, not served by any registry). It keeps what it
 * is told in memory and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	private static final List<String> events = new ArrayList<String>();

	public static synchronized void updateOnlineConfig(Context context) {
		events.clear();
	}

	public static synchronized void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	/** A screen's visits count as the events "resume:" and "pause:" with its class name. */
	public static synchronized void onResume(Context context) {
		events.add("resume:" + context.getClass().getName());
	}

	public static synchronized void onPause(Context context) {
		events.add("pause:" + context.getClass().getName());
	}

	/** What was counted since the app started, oldest first. */
	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}
}
