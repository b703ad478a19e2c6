/*
 * Runs checkout for a private-lawyer service package. The "user" and "price" beans come from the
 * intent, the prices are shown, and the three payment-method rows and the submit button are wired
 * to listener objects built with this activity. payment() sends one purchase request through
 * LawbabyApi with a callback built with this activity, each after weixinDialogInit shows a
 * processing message. Like PaymentActivity, it is registered with the default EventBus from
 * onCreate to onDestroy. A PaymentResultEvent decides whether success() opens
 * PaySuccessAdviserActivity with the user, price, a method label and a timestamp.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.bean.AadviserPrice;
import com.torlavia.client.bean.AdviserBuyResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.event.PaymentResultEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.StatUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

import unnamed.AdviserPaymentMethod1Listener;
import unnamed.AdviserBuyCallback;
import unnamed.AdviserPaymentMethod1AltListener;
import unnamed.AdviserPaymentMethod2Listener;
import unnamed.AdviserPaymentMethod2AltListener;
import unnamed.AdviserPaymentMethod3Listener;
import unnamed.AdviserPaymentMethod3AltListener;
import unnamed.AdviserPaymentSubmitListener;
import unnamed.AdviserAliPayCallback;
import unnamed.AdviserWxPayCallback;

public class PaymentAdviserActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = PaymentAdviserActivity.class.getName();
	private AQuery query;
	private UserResult_User user;
	private AadviserPrice price;
	/**
	 * Purchase time in milliseconds. It stays 0 until setCreated is called, and onEventMainThread
	 * fills in the current time if it is still 0 when the result arrives.
	 */
	private long created;
	
	private BaseProtocol<AdviserBuyResult> alipayProtocol;
	private BaseProtocol<AdviserBuyResult> weixinProtocol;
	private BaseProtocol<AdviserBuyResult> payCodeProtocol;
	
	/**
	 * 0 until a method row is chosen; 1, 2 and 3 send payment() to weixin, alipay and xiniupay.
	 */
	private int payMethod;
	private int paid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adviser_payment_new);
		StatUtil.onEvent(this, "payment");
		EventBus.getDefault().register(this);
		query=new AQuery(this);
		initDisplay();
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void initDisplay() {
		query.id(R.id.btn_back).clicked(this);
		query.id(R.id.btn_close).clicked(this);
		user = (UserResult_User) getIntent().getSerializableExtra("user");
		price = (AadviserPrice) getIntent().getSerializableExtra("price");
		showData();
		query.id(R.id.payment_method1).clicked(new AdviserPaymentMethod1Listener(this));
		query.id(R.id.payment_method1_check).clicked(new AdviserPaymentMethod1AltListener(this));
		query.id(R.id.payment_method2).clicked(new AdviserPaymentMethod2Listener(this));
		query.id(R.id.payment_method2_check).clicked(new AdviserPaymentMethod2AltListener(this));
		query.id(R.id.payment_method3).clicked(new AdviserPaymentMethod3Listener(this));
		query.id(R.id.payment_method3_check).clicked(new AdviserPaymentMethod3AltListener(this));
		query.id(R.id.btn_payment).clicked(new AdviserPaymentSubmitListener(this));
	}
	
	public void showData() {
		query.id(R.id.question_detail_question_target).text("私人律师服务：" + price.title);
		query.id(R.id.question_detail_org_price).getTextView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		query.id(R.id.question_detail_org_price).text("￥" + price.orgprice);
		query.id(R.id.question_detail_question_price).text("￥" + price.price);
	}
	
	/**
	 * Same tick-switching rule as PaymentActivity.setPayMethod: the old tick is cleared, hiding
	 * the code field if it was method 3, and only method 3 shows the code field.
	 */
	public void setPayMethod(int paymethod) {
		if(payMethod>0) {
			if(payMethod==1) {
				query.id(R.id.payment_method1_check).getImageView().setImageResource(R.drawable.ic_unchecked);
			} else if(payMethod==2) {
				query.id(R.id.payment_method2_check).getImageView().setImageResource(R.drawable.ic_unchecked);
			} else if(payMethod==3) {
				query.id(R.id.payment_method3_check).getImageView().setImageResource(R.drawable.ic_unchecked);
				query.id(R.id.payment_method3_code).visibility(View.GONE);
			}
		}
		
		if(paymethod==1) {
			query.id(R.id.payment_method1_check).getImageView().setImageResource(R.drawable.ic_checked);
		} else if(paymethod==2) {
			query.id(R.id.payment_method2_check).getImageView().setImageResource(R.drawable.ic_checked);
		} else if(paymethod==3) {
			query.id(R.id.payment_method3_check).getImageView().setImageResource(R.drawable.ic_checked);
			query.id(R.id.payment_method3_code).visibility(View.VISIBLE);
		}
		
		payMethod = paymethod;
	}
	
	/**
	 * Unlike PaymentActivity, there is no agreement check, no VIP path and no already-paid check;
	 * payMethod alone picks the request.
	 */
	public void payment() {
		if (payMethod < 1) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请选择支付方式");
		} else if (payMethod == 1) {
			weixin();
		} else if (payMethod == 2) {
			alipay();
		} else if (payMethod == 3){
			// Trimming means a code made only of spaces counts as empty and is rejected with a
			// toast.
			String paycode = query.id(R.id.payment_method3_code).getText().toString().trim();
			if(paycode==null || paycode.equals("")) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "请输入支付码");
			} else {
				xiniupay(paycode);
			}
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付错误");
		}
	}
	
	public void alipay() {
		weixinDialogInit("正在处理...");
		// The third argument is "1" on this Alipay path and "2" in weixin, while payMethod uses 2
		// and 1 for the same choices, so the two numberings must not be mixed. price.id is turned
		// into a string by concatenation.
		alipayProtocol = LawbabyApi.adviserBuyV2(user._id, price.id + "", "1");
		alipayProtocol.callback(new AdviserAliPayCallback(this));
		alipayProtocol.execute(query, -1);
	}
	
	public void weixin() {
		weixinDialogInit("正在处理...");
		weixinProtocol = LawbabyApi.adviserBuyV2(user._id, price.id + "", "2");
		weixinProtocol.callback(new AdviserWxPayCallback(this));
		weixinProtocol.execute(query, -1);
	}
	
	public void xiniupay(String paycode) {
		weixinDialogInit("正在处理...");
		payCodeProtocol = LawbabyApi.adviserBuyCodeV2(user._id, price.id + "", paycode);
		payCodeProtocol.callback(new AdviserBuyCallback(this));
		payCodeProtocol.execute(query, -1);
	}
	
	/**
	 * EventBus calls this on the main thread for each PaymentResultEvent. Only a result above 0
	 * leads to the success screen; otherwise the user stays here after a failure toast.
	 */
	public void onEventMainThread(PaymentResultEvent event) {
		if(event.result > 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付成功");
			paid = 1;
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付失败，请稍后再试");
			paid = 0;
		}
		if(created==0) {
			created = new Date().getTime();
		}
		success(paid);
	}
	
	/**
	 * Uses its parameter, not the field; onEventMainThread passes the field's freshly set value.
	 * The pay label follows payMethod: for example, 2 gives the Alipay text and an unknown value
	 * gives "".
	 */
	public void success(int paid) {
		if(paid>=1) {
			Intent intent =  new Intent(this, PaySuccessAdviserActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is set, and finish() then removes checkout from the back
			// stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("user", user);
			intent.putExtra("price", price);
			if (payMethod == 1) {
				intent.putExtra("pay", "微信");
			} else if (payMethod == 2) {
				intent.putExtra("pay", "支付宝");
			} else if (payMethod == 3) {
				intent.putExtra("pay", "支付码");
			} else {
				intent.putExtra("pay", "");
			}
			intent.putExtra("created", created);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
		// Back and close both simply finish, with no confirmation dialog.
		case R.id.btn_close:
			finish();
			break;
		}
	}

	/**
	 * Public static accessors let code outside this class read price and set created.
	 */
	public static AadviserPrice getPrice(PaymentAdviserActivity a) { return a.price; }
	public static void setCreated(PaymentAdviserActivity a, long v) { a.created = v; }
}
