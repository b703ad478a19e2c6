/*
 * Runs on its own thread. It builds a PayReq from the server's prepay fields and sends it through
 * a WeChat API handle registered with the order's app id. If the send fails, it shows a toast on
 * the UI thread. The caller starts it with start(), and this class never sees the payment outcome.
 */
package com.torlavia.client.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlavia.client.bean.WXPreOrder;
import com.drabero.framework.util.CommonUtil;

/**
 * Pays an order that the server prepaid with WeChat: start() hands the prepay fields to the
 * WeChat SDK; the answer comes back to the app's wxapi.WXPayEntryActivity. id rides along as the
 * request's extData; title only names the order on the caller's side.
 */
public class WXPay extends Thread {

	final Activity activity;
	final String id;
	final WXPreOrder order;

	public WXPay(Activity activity, String id, String title, WXPreOrder order) {
		this.activity = activity;
		this.id = id;
		this.order = order;
	}

	@Override
	public void run() {
		// The same order.appid creates the handle, registers it and fills req.appId below, so all
		// three always agree.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, order.appid);
		api.registerApp(order.appid);
		PayReq req = new PayReq();
		req.appId = order.appid;
		req.partnerId = order.partnerid;
		req.prepayId = order.prepayid;
		req.nonceStr = order.noncestr;
		// String.valueOf gives the text form that PayReq's timeStamp field holds, whatever type
		// the order stores it as.
		req.timeStamp = String.valueOf(order.timestamp);
		req.packageValue = order.packageme;
		req.sign = order.sign;
		req.extData = id;
		// False means the request could not be handed to WeChat; run() is off the main thread, so
		// the toast is posted to the UI thread.
		if (!api.sendReq(req)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonUtil.toast(Toast.LENGTH_SHORT, "无法调起微信支付");
				}
			});
		}
	}
}
