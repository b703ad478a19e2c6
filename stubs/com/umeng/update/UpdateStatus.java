/*
 * Stand-in for the umeng update SDK (com.umeng.update, not served by any registry): the outcomes
 * of an update check.
 */
package com.umeng.update;

public final class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
	public static final int NoneWifi = 2;
	public static final int Timeout = 3;

	private UpdateStatus() {
	}
}
