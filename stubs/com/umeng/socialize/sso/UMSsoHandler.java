/*
 * Stand-in for the umeng social share SDK 4.x (com.umeng.socialize, not served by any registry):
 * the single-sign-on step of one platform. The stand-in opens no platform app; it keeps whether the
 * last login result that came back to the activity was OK.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSsoHandler {
	private final SHARE_MEDIA mPlatform;
	private final int mRequestCode;
	private boolean mAuthorized;

	public UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		mPlatform = platform;
		mRequestCode = requestCode;
	}

	public SHARE_MEDIA getPlatform() {
		return mPlatform;
	}

	public int getRequestCode() {
		return mRequestCode;
	}

	public boolean isAuthorized() {
		return mAuthorized;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode == mRequestCode) {
			mAuthorized = resultCode == Activity.RESULT_OK;
		}
	}
}
