/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry):
 * WeChat pay is a billing service, so the stand-in takes no money: a valid PayReq is answered
 * with errCode -2 (cancelled by the user), the same on every call, delivered as WeChat does to the
 * app's <package>.wxapi.WXPayEntryActivity, whose handleIntent call turns it into a PayResp.
 * handleIntent answers only the request that sendReq sent, once, with the code kept here: an
 * intent from anywhere else gets no answer. Only a test's own call of setPayErrCodeForTest may
 * make it answer another code (0 = paid).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public final class WXAPIFactory {
	private static final String TOKEN = "wxapi_stand_in_token";
	private static volatile int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
	/** The request sent and not yet answered, and the token that its answer carries. */
	private static PayReq sent;
	private static String sentToken;

	private WXAPIFactory() {
	}

	/** Test-only: the errCode that pay requests are answered with from now on; -2 restores the default. */
	public static void setPayErrCodeForTest(int errCode) {
		payErrCode = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context.getApplicationContext(), appId);
	}

	private static final class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String id) {
			appId = id;
			return id != null && id.length() > 0;
		}

		/** The stand-in plays WeChat's part in this process. */
		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Any request other than a PayReq is refused here, where the SDK would pass it on to
			// WeChat.
			if (appId == null || !(req instanceof PayReq) || !req.checkArgs()) {
				return false;
			}
			String token = UUID.randomUUID().toString();
			Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(TOKEN, token);
			if (answer.resolveActivity(context.getPackageManager()) == null) {
				return false;
			}
			synchronized (WXAPIFactory.class) {
				sent = (PayReq) req;
				sentToken = token;
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			PayReq pay;
			synchronized (WXAPIFactory.class) {
				if (intent == null || sentToken == null || !sentToken.equals(intent.getStringExtra(TOKEN))) {
					return false;
				}
				pay = sent;
				sent = null;
				sentToken = null;
			}
			PayResp resp = new PayResp();
			resp.errCode = payErrCode;
			resp.transaction = pay.transaction;
			resp.prepayId = pay.prepayId;
			resp.extData = pay.extData;
			handler.onResp(resp);
			return true;
		}
	}
}
