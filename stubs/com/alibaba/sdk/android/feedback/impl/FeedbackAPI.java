/*
 * Stand-in for the Alibaba (Baichuan) feedback SDK (com.alibaba.sdk.android.feedback, not served
 * by any registry): with no feedback service to reach, opening the feedback page opens the
 * stand-in's own form (FeedbackActivity), which keeps what is sent on the device.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

public class FeedbackAPI {
	private static Application application;

	/** The key names the app to the feedback service, which the form does without. */
	public static void init(Application app, String key) {
		application = app;
	}

	public static void openFeedbackActivity() {
		application.startActivity(new Intent(application, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
