/*
 * Stand-in for the umeng update SDK (com.umeng.update, not served by any registry): told the
 * outcome of a check, an UpdateStatus value.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
