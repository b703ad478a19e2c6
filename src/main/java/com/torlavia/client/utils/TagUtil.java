/*
 * Tags come from getSimpleName, so nested classes lose their outer names.
 */
package com.torlavia.client.utils;

/**
 * Log tags.
 */
public class TagUtil {
	/** The class's simple name, as Android's log tags are. */
	public static String getTag(Class<?> clz) {
		return clz.getSimpleName();
	}
}
