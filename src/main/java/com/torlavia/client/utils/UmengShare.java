/*
 * Holds one share's title, text, link and optional image. setShareContent loads them into the
 * umeng service, and openShare then shows the chooser. A single static listener is shared by all
 * instances and replaced on each openShare, so only the latest share reports its outcome.
 */
package com.torlavia.client.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

import unnamed.SnsPostShareListener;

/**
 * Shares a title, a text and a link, with an image by URL or drawable, through umeng's share
 * service; the outcome is shown as a toast on the sharing activity.
 */
public class UmengShare {
	public static final String TAG = "UmengShare";

	/** The listener of the last share opened, so that one outcome gives one toast. */
	private static SnsPostListener postListener;

	private final UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
	private final Activity activity;
	private final String title;
	private final String content;
	private final String url;
	/**
	 * Stays null unless setImage is called, and then the share is text only.
	 */
	private UMImage image;

	/**
	 * type says what is shared (4: an image); the share service needs no more than the content.
	 */
	public UmengShare(Activity activity, String title, String content, String url, int type) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.url = url;
	}

	/**
	 * Gives code outside this class, such as the post listener, the sharing activity.
	 */
	public static Context getActivity(UmengShare share) {
		return share.activity;
	}

	public void setImage(String imageUrl) {
		image = new UMImage(activity, imageUrl);
	}

	public void setImage(int resId) {
		image = new UMImage(activity, resId);
	}

	public void setShareContent() {
		ShareUtil.setShareContent(service, activity, title, content, url);
		// The last setImage call wins, and it must come before this call for the image to be sent.
		if (image != null) {
			service.setShareImage(image);
		}
	}

	public void openShare() {
		if (postListener != null) {
			service.unregisterListener(postListener);
		}
		postListener = new SnsPostShareListener(this);
		service.registerListener(postListener);
		service.openShare(activity, false);
	}
}
