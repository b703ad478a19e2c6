/*
 * Receives the WeChat SDK's callback intent and lets the SDK decode it into a request or a
 * response, which it turns into a PaymentResultEvent on the default EventBus before closing.
 * onCreate and onNewIntent both feed their intent to handleIntent, which calls back onReq or
 * onResp on this activity.
 */
package com.torlavia.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlavia.client.event.PaymentResultEvent;

import de.greenrobot.event.EventBus;

/**
 * WeChat hands the answer to a WXPay request to this activity. It posts PaymentResultEvent: 1 when
 * WeChat answers paid (errCode 0), 0 otherwise, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created once in onCreate and reused by onNewIntent, so a later delivery to the running
	 * instance is decoded by the same handle.
	 */
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id comes with each order (WXPreOrder.appid); reading an answer needs none.
		api = WXAPIFactory.createWXAPI(this, null);
		// False means the intent held nothing the SDK could decode, so no onResp will come to
		// finish the activity; closing here keeps an empty screen from staying open.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses post an event; any other response type still reaches finish below.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			EventBus.getDefault().post(new PaymentResultEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0));
		}
		finish();
	}
}
