/*
 * Stand-in for the umeng social share SDK 4.x (com.umeng.socialize, not served by any registry):
 * the platforms a share can go to, each with the label the share chooser shows.
 */
package com.umeng.socialize.bean;

/**
 * This stub has fewer platforms than the SDK's enum.
 */
public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博");

	private final String mLabel;

	SHARE_MEDIA(String label) {
		mLabel = label;
	}

	@Override
	public String toString() {
		return mLabel;
	}
}
