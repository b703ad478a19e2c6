/*
 * Saves preference edits with apply, which reports no success or failure, unlike commit's boolean
 * result.
 */
package com.torlavia.client.utils;

import android.content.SharedPreferences;

/**
 * Saves preference edits.
 */
public class SharePreferenceUtil {

	/**
	 * Writes the edits in the background (apply), without waiting for the disk.
	 */
	public static void applyToEditor(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
