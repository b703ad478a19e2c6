/*
 * Stand-in for the string helper of Alibaba's UTDID SDK (com.ta.utdid2, not served by any
 * registry). Only the member the app calls.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {

	/** True for null or a string of length 0. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
