/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry):
 * the answer that WeChat hands back to the app's entry activity.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/**
	 * This stub lacks the SDK's other codes, such as -3 and -4.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String transaction;

	public abstract int getType();
}
