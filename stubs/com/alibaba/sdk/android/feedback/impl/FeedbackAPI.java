/*
 * Stand-in for the Alibaba (Baichuan) feedback SDK (com.alibaba.sdk.android.feedback, not served
 * by any registry): it keeps the application and app key it is given; with no feedback service to
 * reach, opening the feedback page only says so in a toast.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

public class FeedbackAPI {
	private static Application application;
	private static String appKey;

	public static void init(Application app, String key) {
		application = app;
		appKey = key;
	}

	public static void openFeedbackActivity() {
		Toast.makeText(application, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
	}
}
