/*
 * Stand-in for the umeng social share SDK 4.x (com.umeng.socialize, not served by any registry):
 * what one share service holds: the share content and the shares made so far.
 */
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
	private String mShareContent;
	private UMImage mShareImage;
	private final List<SHARE_MEDIA> mShared = new ArrayList<SHARE_MEDIA>();

	public String getShareContent() {
		return mShareContent;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public UMImage getShareImage() {
		return mShareImage;
	}

	public void setShareImage(UMImage image) {
		mShareImage = image;
	}

	/** The platforms shared to, in order; the stand-in's record of each post. */
	public List<SHARE_MEDIA> getSharedPlatforms() {
		return mShared;
	}

	/** Records a post; answers 200, or 40000 when there is nothing to share. */
	public int post(SHARE_MEDIA platform) {
		if ((mShareContent == null || mShareContent.length() == 0) && mShareImage == null) {
			return 40000;
		}
		mShared.add(platform);
		return 200;
	}
}
