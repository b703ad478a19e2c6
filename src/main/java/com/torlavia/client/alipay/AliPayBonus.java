/*
 * Runs a tip payment with its own checker, handler and pay task; the order string and signature
 * come from AliPay.signedOrder, so tips use the same settings and key as question orders.
 */
package com.torlavia.client.alipay;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import unnamed.AliPayBonusAccountChecker;
import unnamed.AliPayBonusHandler;
import unnamed.AliPayBonusPayTask;

/**
 * Pays a tip (红包) with Alipay. start() checks for an Alipay account off the main thread; the
 * handler then calls pay, which signs the order on the client (RSA, SignUtils) and hands it to the
 * SDK's PayTask. The result reaches the handler, which posts PaymentResultEvent. Create it on the
 * main thread.
 */
public class AliPayBonus extends Thread {

	public final Activity activity;
	public final String orderNo;
	public final String product;
	public final String price;
	public final String desc;
	private final Handler handler = new AliPayBonusHandler(this);

	/**
	 * orderNo is the server's order id, price the amount in yuan.
	 */
	public AliPayBonus(Activity activity, String orderNo, String product, String price, String desc) {
		this.activity = activity;
		this.orderNo = orderNo;
		this.product = product;
		this.price = price;
		this.desc = desc;
	}

	/**
	 * Static so helper classes in another package can reach the private handler.
	 */
	public static Handler getHandler(AliPayBonus bonus) {
		return bonus.handler;
	}

	@Override
	public void run() {
		// Runs on the calling thread; start() is what moves the account check off the main thread.
		new AliPayBonusAccountChecker(this).run();
	}

	/**
	 * Signs the order (AliPay.signedOrder) and pays it on a new thread.
	 */
	public void pay(String orderNo, String product, String price, String desc) {
		String orderInfo = AliPay.signedOrder(orderNo, product, price, desc);
		if (orderInfo == null) {
			// Shown as a Toast, so pay must be called on a thread with a Looper.
			msg("订单签名失败");
			return;
		}
		new Thread(new AliPayBonusPayTask(this, orderInfo)).start();
	}

	public void msg(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
