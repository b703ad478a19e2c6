/*
 * Stand-in for the umeng social share SDK 4.x (com.umeng.socialize, not served by any registry):
 * the SSO handlers of a share service, found by the request code they start their login with.
 */
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	private final List<UMSsoHandler> mSsoHandlers = new ArrayList<UMSsoHandler>();

	public void setSsoHandler(UMSsoHandler handler) {
		mSsoHandlers.add(handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : mSsoHandlers) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}
}
