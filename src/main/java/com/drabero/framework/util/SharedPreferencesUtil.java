/*
 * Reads and writes single typed values in named private Android preference files, using the
 * context returned by AQUtility.getContext(). Each getter opens the file named by fileName and
 * returns the stored value or the given default. Each setter opens a fresh editor on that file,
 * puts one key and commits it at once. No preference object or editor is kept between calls, so
 * callers share state only through the files themselves.
 */
package com.drabero.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.androidquery.util.AQUtility;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {

	/**
	 * Opens the named file in MODE_PRIVATE; a name never written before yields an empty preference
	 * set rather than an error.
	 */
	public static SharedPreferences getSharedPreferences(String fileName) {
		return AQUtility.getContext().getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
	}

	/**
	 * Every call returns a new editor, so its edits only persist once that editor is committed.
	 */
	public static Editor getSharedPreferencesEditor(String fileName) {
		return getSharedPreferences(fileName).edit();
	}

	public static Map<String, ?> getAll(String fileName) {
		return getSharedPreferences(fileName).getAll();
	}

	public static boolean getBoolean(String fileName, String key,
			boolean defValue) {

		return getSharedPreferences(fileName).getBoolean(key, defValue);
	}

	public static float getFloat(String fileName, String key, float defValue) {

		return getSharedPreferences(fileName).getFloat(key, defValue);
	}

	public static int getInt(String fileName, String key, int defValue) {

		return getSharedPreferences(fileName).getInt(key, defValue);
	}

	public static long getLong(String fileName, String key, long defValue) {

		return getSharedPreferences(fileName).getLong(key, defValue);
	}

	public static String getString(String fileName, String key, String defValue) {

		return getSharedPreferences(fileName).getString(key, defValue);
	}

	/**
	 * The string-set methods need API level 11, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	public static Set<String> getStringSet(String fileName, String key,
			Set<String> defValues) {

		return getSharedPreferences(fileName)
				.getStringSet(key, defValues);
	}

	/**
	 * commit() writes synchronously, and its boolean result is not passed back to the caller.
	 */
	public static void setBoolean(
			String fileName, String key, boolean value) {

		getSharedPreferencesEditor(fileName)
				.putBoolean(key, value).commit();
	}

	public static void setFloat(String fileName, String key, float value) {

		getSharedPreferencesEditor(fileName)
				.putFloat(key, value).commit();
	}

	public static void setInt(String fileName, String key, int value) {

		getSharedPreferencesEditor(fileName)
				.putInt(key, value).commit();
	}

	public static void setLong(String fileName, String key, long value) {

		getSharedPreferencesEditor(fileName)
				.putLong(key, value).commit();
	}

	public static void setString(String fileName, String key,
			String value) {

		getSharedPreferencesEditor(fileName)
				.putString(key, value).commit();
	}

	@SuppressLint("NewApi")
	public static void setStringSet(String fileName, String key,
			Set<String> values) {

		getSharedPreferencesEditor(fileName)
				.putStringSet(key, values).commit();
	}

}
