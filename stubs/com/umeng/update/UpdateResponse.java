/*
 * Stand-in for the umeng update SDK (com.umeng.update, not served by any registry): what a check
 * found; hasUpdate tells whether version is newer than the installed one.
 */
package com.umeng.update;

public class UpdateResponse {
	public boolean hasUpdate;
	public String version;
}
