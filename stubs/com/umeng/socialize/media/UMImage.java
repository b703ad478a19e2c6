/*
 * Stand-in for the umeng social share SDK 4.x (com.umeng.socialize, not served by any registry):
 * the image of a share, by URL or by drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String mUrl;
	private final int mResId;

	public UMImage(Context context, String url) {
		mUrl = url;
		mResId = 0;
	}

	public UMImage(Context context, int resId) {
		mUrl = null;
		mResId = resId;
	}

	public String toUrl() {
		return mUrl;
	}

	public int getResId() {
		return mResId;
	}
}
