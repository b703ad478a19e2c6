/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry):
 * WeChat pay is a billing service, so the stand-in takes no money: a valid PayReq is answered
 * with errCode -2 (cancelled by the user), the same on every call, delivered as WeChat does to the
 * app's <package>.wxapi.WXPayEntryActivity, whose handleIntent call turns it into a PayResp.
 * Only a test's own call of setPayErrCodeForTest may make it answer another code (0 = paid).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
	private static final String TYPE = "_wxapi_command_type";
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String TRANSACTION = "_wxapi_baseresp_transaction";
	private static final String PREPAY_ID = "_wxapi_payresp_prepayid";
	private static final String EXT_DATA = "_wxapi_payresp_extdata";
	private static volatile int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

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
			if (appId == null || !(req instanceof PayReq) || !req.checkArgs()) {
				return false;
			}
			PayReq pay = (PayReq) req;
			Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(TYPE, pay.getType())
					.putExtra(ERR_CODE, payErrCode).putExtra(TRANSACTION, pay.transaction)
					.putExtra(PREPAY_ID, pay.prepayId).putExtra(EXT_DATA, pay.extData);
			if (answer.resolveActivity(context.getPackageManager()) == null) {
				return false;
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.transaction = intent.getStringExtra(TRANSACTION);
			resp.prepayId = intent.getStringExtra(PREPAY_ID);
			resp.extData = intent.getStringExtra(EXT_DATA);
			handler.onResp(resp);
			return true;
		}
	}
}
