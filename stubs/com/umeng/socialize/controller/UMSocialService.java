/*
 * Stand-in for the umeng social share SDK 4.x (com.umeng.socialize, not served by any registry):
 * keeps the share content, lets the user pick a platform in an in-app list (openShare) and records
 * the post there (postShare), answering the listeners; it opens no app or network outside.
 * Follow requests answer -101 (not authorised) for each account, as no platform login exists here.
 */
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeEntity mEntity = new SocializeEntity();
	private final SocializeConfig mConfig = new SocializeConfig();
	private final List<SnsPostListener> mListeners = new ArrayList<SnsPostListener>();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public SocializeEntity getEntity() {
		return mEntity;
	}

	public void setShareContent(String content) {
		mEntity.setShareContent(content);
	}

	public void setShareImage(UMImage image) {
		mEntity.setShareImage(image);
	}

	/** Listeners told of every post made through openShare. */
	public void registerListener(SnsPostListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unregisterListener(SnsPostListener listener) {
		mListeners.remove(listener);
	}

	/** Shows the platforms in an in-app list; the one picked gets the post. */
	public void openShare(final Activity activity, boolean forceLogin) {
		final SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
		String[] labels = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			labels[i] = platforms[i].toString();
		}
		new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				post(platforms[which], new ArrayList<SnsPostListener>(mListeners));
			}
		}).show();
	}

	/** Records the share content as posted to the platform and answers the listener. */
	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
		if (listener != null) {
			listeners.add(listener);
		}
		post(platform, listeners);
	}

	private void post(SHARE_MEDIA platform, List<SnsPostListener> listeners) {
		for (SnsPostListener listener : listeners) {
			listener.onStart();
		}
		int status = mEntity.post(platform);
		for (SnsPostListener listener : listeners) {
			listener.onComplete(platform, status, mEntity);
		}
	}

	public void follow(Context context, SHARE_MEDIA platform, MulStatusListener listener, String... accounts) {
		if (listener != null) {
			listener.onStart();
		}
		Map<String, Integer> children = new LinkedHashMap<String, Integer>();
		for (String account : accounts) {
			children.put(account, -101);
		}
		if (listener != null) {
			listener.onComplete(new MultiStatus(children), -101, mEntity);
		}
	}
}
