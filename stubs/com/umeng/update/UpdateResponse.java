/*
 * Stand-in for the umeng update SDK (com.umeng.update, not served by any registry): what a check
 * found: the latest version's name.
 */
package com.umeng.update;

public class UpdateResponse {
	public String version;
}
