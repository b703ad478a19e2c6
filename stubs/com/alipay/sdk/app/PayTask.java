/*
 * Stand-in for Alipay's client SDK PayTask (com.alipay.sdk.app, not served by any registry). It is
 * a billing service: it takes no money and answers every pay() as cancelled by the user, in the
 * SDK's result form resultStatus={6001};memo={...};result={...}. Only a test's own call of
 * setAnswerForTest may make it answer another status (9000 = paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED = "6001";
	private static volatile String testStatus;

	/**
	 * The activity is ignored here, whereas the Alipay SDK uses it to show its cashier.
	 */
	public PayTask(Activity activity) {
	}

	/** Test-only: the status that pay() answers from now on (e.g. "9000"); null restores "6001". */
	public static void setAnswerForTest(String resultStatus) {
		testStatus = resultStatus;
	}

	/** The stand-in's cashier is always there, so the pay step can be reached. */
	public boolean checkAccountIfExist() {
		return true;
	}

	public String pay(String orderInfo) {
		String status = testStatus == null ? CANCELLED : testStatus;
		if ("9000".equals(status)) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={" + status + "};memo={" + (CANCELLED.equals(status) ? "用户取消" : "支付未完成")
				+ "};result={}";
	}
}
