/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api, not served by any registry): it keeps
 * the alias and tags that the app sets, and receives no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class JPushInterface {
	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	/**
	 * Calls back at once on the caller's thread with code 0, whereas JPush answers asynchronously
	 * after reaching its server.
	 */
	public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? Collections.<String>emptySet() : tags;
		if (callback != null)
			callback.gotResult(0, alias, JPushInterface.tags);
	}

	/** No push arrives here, so there is no time to keep them silent. */
	public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
	}

	/** Nothing is pushed here, so a screen coming and going changes nothing. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static synchronized String getAlias() {
		return alias;
	}

	public static synchronized Set<String> getTags() {
		return tags;
	}
}
