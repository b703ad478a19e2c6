/*
 * Stand-in for the umeng social share SDK 4.x (com.umeng.socialize, not served by any registry):
 * the status of each account in a follow request, by account id.
 */
package com.umeng.socialize.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class MultiStatus {
	private final Map<String, Integer> mChildren = new LinkedHashMap<String, Integer>();

	public MultiStatus(Map<String, Integer> children) {
		mChildren.putAll(children);
	}

	public Map<String, Integer> getAllChildren() {
		return mChildren;
	}
}
