/*
 * Runs a private-lawyer package payment through its own checker, handler and pay task, and signs
 * with AliPay.signedOrder so both payments use one format and one key.
 */
package com.torlavia.client.alipay;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import unnamed.AliPayAdvisersAccountChecker;
import unnamed.AliPayAdvisersPayTask;
import unnamed.AliPayHandler2;

/**
 * Pays a private-lawyer package with Alipay, the same way as AliPay: account check off the main
 * thread, then a client-signed order to the SDK's PayTask; the handler posts PaymentResultEvent.
 * Create it on the main thread.
 */
public class AliPayAdvisers extends Thread {

	public final Activity activity;
	public final String orderNo;
	public final String product;
	public final String price;
	public final String desc;
	private final Handler handler = new AliPayHandler2(this);

	public AliPayAdvisers(Activity activity, String orderNo, String product, String price, String desc) {
		this.activity = activity;
		this.orderNo = orderNo;
		this.product = product;
		this.price = price;
		this.desc = desc;
	}

	/**
	 * Static so helper classes in another package can reach the private handler.
	 */
	public static Handler getHandler(AliPayAdvisers advisers) {
		return advisers.handler;
	}

	@Override
	public void run() {
		// Runs on the calling thread; use start() to keep the check off the main thread.
		new AliPayAdvisersAccountChecker(this).run();
	}

	public void pay(String orderNo, String product, String price, String desc) {
		String orderInfo = AliPay.signedOrder(orderNo, product, price, desc);
		if (orderInfo == null) {
			// msg shows a Toast, so pay must run on a thread with a Looper.
			msg("订单签名失败");
			return;
		}
		new Thread(new AliPayAdvisersPayTask(this, orderInfo)).start();
	}

	public void msg(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
