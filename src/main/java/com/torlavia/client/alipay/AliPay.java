/*
 * Carries one order's data for the account-checker, handler and pay-task classes that carry out
 * the payment. Those classes read its public final fields and reach its handler through
 * getHandler. signedOrder builds and signs the order string from the settings file, and
 * AliPayBonus and AliPayAdvisers use it too.
 */
package com.torlavia.client.alipay;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.drabero.framework.util.ConfigUtil;
import com.torlavia.client.GlobalConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AliPayAccountChecker;
import unnamed.AliPayHandler;
import unnamed.AliPayTask;

/**
 * Pays a question order with Alipay. start() checks for an Alipay account off the main thread; the
 * handler then calls pay, which signs the order on the client (RSA, SignUtils) and hands it to the
 * SDK's PayTask. The result reaches the handler, which posts PaymentResultEvent. Create it on the
 * main thread.
 */
public class AliPay extends Thread {

	public final Activity activity;
	public final String orderNo;
	public final String product;
	public final String price;
	public final String desc;
	private final Handler handler = new AliPayHandler(this);

	/**
	 * orderNo is the server's order id, price the amount in yuan.
	 */
	public AliPay(Activity activity, String orderNo, String product, String price, String desc) {
		this.activity = activity;
		this.orderNo = orderNo;
		this.product = product;
		this.price = price;
		this.desc = desc;
	}

	/**
	 * Static so the helper classes in another package can reach the private handler.
	 */
	public static Handler getHandler(AliPay pay) {
		return pay.handler;
	}

	@Override
	public void run() {
		// The check runs on whatever thread calls run; it is off the main thread only when the
		// object is started with start().
		new AliPayAccountChecker(this).run();
	}

	public void pay(String orderNo, String product, String price, String desc) {
		// Signs its arguments, not the fields, so the caller chooses what is signed.
		String orderInfo = signedOrder(orderNo, product, price, desc);
		if (orderInfo == null) {
			// msg shows a Toast, so pay must run on a thread with a Looper, such as the handler's.
			msg("订单签名失败");
			return;
		}
		new Thread(new AliPayTask(this, orderInfo)).start();
	}

	/**
	 * The order string signed with the settings' ALIPAY_RSA_PRIVATE key, or null when it can't be
	 * signed.
	 */
	static String signedOrder(String orderNo, String product, String price, String desc) {
		ConfigUtil config = ConfigUtil.getInstance();
		// Values are quoted as given. The notify address is SERVER_LAWBABY_API with alipay/notify
		// appended, so that setting needs a trailing slash. A missing partner or seller setting is
		// signed as an empty value.
		String orderInfo = "partner=\"" + config.getProperty("ALIPAY_PARTNER", "") + "\""
				+ "&seller_id=\"" + config.getProperty("ALIPAY_SELLER", "") + "\""
				+ "&out_trade_no=\"" + orderNo + "\""
				+ "&subject=\"" + product + "\""
				+ "&body=\"" + desc + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + GlobalConstants.SERVER_LAWBABY_API + "alipay/notify\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		String sign = SignUtils.sign(orderInfo, config.getProperty("ALIPAY_RSA_PRIVATE", ""));
		if (sign == null) {
			return null;
		}
		try {
			// The signature is URL-encoded before it is quoted in; a null from SignUtils or a
			// failed encode both return null, which pay reports.
			return orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public void msg(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
