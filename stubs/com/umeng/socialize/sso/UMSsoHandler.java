/*
 * Stand-in for the umeng social share SDK 4.x (com.umeng.socialize, not served by any registry):
 * the single-sign-on step of one platform, found by its request code. The stand-in opens no
 * platform app, so no login result comes back for it to take.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSsoHandler {
	private final int mRequestCode;

	public UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		mRequestCode = requestCode;
	}

	public int getRequestCode() {
		return mRequestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
