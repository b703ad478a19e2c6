/*
 * Runs the checkout for a consultation question. initDisplay reads the question, order and lawyer
 * target from the intent, loading the question by id when it is absent. It also wires the
 * payment-method rows, agreement toggle and submit button to listener objects built with this
 * activity. payment() checks the agreement, any prior payment and the chosen method, then starts
 * one of four requests (VIP, WeChat prepay, Alipay or pay code), each first recording its code in
 * question.order.paymethod. The activity stays registered with the default EventBus while alive,
 * and a PaymentResultEvent sets paid, after which success() opens PaySuccessActivity and closes
 * this screen.
 */
package com.torlavia.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.alipay.AliPay;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.QuestionOrder;
import com.torlavia.client.bean.QuestionResult;
import com.torlavia.client.bean.WXPreOrderResult;
import com.torlavia.client.event.PaymentResultEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.NetNotView;

import de.greenrobot.event.EventBus;

import unnamed.PaymentMethodClickListener;
import unnamed.PaymentTermsClickListener;
import unnamed.QuestionCallback;
import unnamed.WxPrepayCallback;
import unnamed.PaymentResultCallback;
import unnamed.PaymentNotifyCallback;
import unnamed.PaymentDialogListener;
import unnamed.PaymentCloseListener;
import unnamed.VipPaymentMethod1Listener;
import unnamed.VipPaymentMethod2Listener;
import unnamed.VipPaymentMethod2AltListener;
import unnamed.VipPaymentMethod3Listener;
import unnamed.VipPaymentMethod3AltListener;
import unnamed.PaymentAgreementToggleListener;
import unnamed.PaymentAgreementToggleAltListener;
import unnamed.PaymentSubmitListener;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = PaymentActivity.class.getName();
	private AQuery query;
	private String target;
	private String nick;
	private String questionId;
	private Question question;
	private QuestionOrder order;
	private NetNotView netNotView;
	
	private BaseProtocol<QuestionResult> questionProtocol;
	private BaseProtocol<WXPreOrderResult> wxPreOrderProtocol;
	private BaseProtocol<BaseResult> payCodeProtocol;
	private BaseProtocol<BaseResult> payVipProtocol;
	
	/**
	 * 0 means no method chosen yet; 1, 2 and 3 select the three payment rows, which payment()
	 * sends to weixin, alipay and xiniupay.
	 */
	private int payMethod;
	/**
	 * 1 when the service agreement is ticked and 0 when not; payment() refuses to go on while it
	 * is 0.
	 */
	private int agreementAccepted;
	/**
	 * Set to 1 once payment is known to have gone through, either by a PaymentResultEvent or when
	 * payment() finds the order status above 1; success() acts only when it is at least 1.
	 */
	private int paid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_new);
		
		StatUtil.onEvent(this, "payment");
		// Registering lets EventBus deliver PaymentResultEvent to onEventMainThread; onDestroy
		// unregisters so the bus holds no reference to a destroyed activity.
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
		
		questionId = getIntent().getStringExtra("id");
		question = (Question) getIntent().getSerializableExtra("question");
		order = (QuestionOrder) getIntent().getSerializableExtra("order");		
		target = getIntent().getStringExtra("target");
		nick = getIntent().getStringExtra("nick");
		// Example: target "t1" and nick "n1" give "t1|n1", and the label below then shows "n1". If
		// target is null and nick is not, string concatenation yields "null|n1".
		if (nick != null) {
			target += "|" + nick;
		}
		if(question == null) {
			initData();
		} else {
			showData(question);
		}
		
		if (target != null && !target.equals("")) {
			// The bar is escaped because split takes a regular expression; with no bar the array
			// has one element and the whole target is shown.
			String[] trgax = target.split("\\|");
			query.id(R.id.question_detail_question_target).text("指定律师是：----" + (trgax.length > 1 ? trgax[1] : target));
		} else {
			query.id(R.id.question_detail_question_target).visibility(View.GONE);
		}
		
		// For VIP orders the three method labels turn light grey, and payment() takes the VIP
		// branch before it ever looks at payMethod.
		if(order.vip>0) {
			query.id(R.id.payment_method1).getTextView().setTextColor(Color.parseColor("#cccccc"));
			query.id(R.id.payment_method2).getTextView().setTextColor(Color.parseColor("#cccccc"));
			query.id(R.id.payment_method3).getTextView().setTextColor(Color.parseColor("#cccccc"));
		}		

		// The agreement starts out accepted with its tick image shown; setAgreementAccepted lets
		// code outside this class change it.
		agreementAccepted = 1;
		query.id(R.id.agreement_img).getImageView().setImageResource(R.drawable.ic_checked);
		
		query.id(R.id.payment_method1).clicked(new PaymentMethodClickListener(this));
		query.id(R.id.payment_method1_check).clicked(new VipPaymentMethod1Listener(this));
		query.id(R.id.payment_method2).clicked(new VipPaymentMethod2Listener(this));
		query.id(R.id.payment_method2_check).clicked(new VipPaymentMethod2AltListener(this));
		query.id(R.id.payment_method3).clicked(new VipPaymentMethod3Listener(this));
		query.id(R.id.payment_method3_check).clicked(new VipPaymentMethod3AltListener(this));
		query.id(R.id.agreement_btn).clicked(new PaymentAgreementToggleListener(this));
		query.id(R.id.agreement_img).clicked(new PaymentAgreementToggleAltListener(this));
		query.id(R.id.btn_payment).clicked(new PaymentSubmitListener(this));
		query.id(R.id.agreement).clicked(new PaymentTermsClickListener(this));
	}
	
	public void initData() {
		questionProtocol = LawbabyApi.getQuestion(questionId);
		questionProtocol.callback(new QuestionCallback(this));
		questionProtocol.execute(query, -1);
	}
	
	public void showData(Question question) {
		query.id(R.id.question_detail_question_title).text("您的问题是：" + question.title);
		if (question.label > 0) // 0: an entrust, which has no label
			query.id(R.id.question_detail_question_tag).text("问题分类是：" + ((InitTag) GlobalConstants.getLabelList().get(question.label - 1)).title);
		query.id(R.id.question_detail_question_payment_detail).text("律师咨询业务-" + Commons.dateFormat("" + question.updated));
		// The strike-through applies only to the original price, and the block holding it is
		// visible only when order.vip > 0.
		query.id(R.id.question_detail_org_price).getTextView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		query.id(R.id.question_detail_org_price).text("￥" + question.order.orgprice);
		query.id(R.id.question_detail_question_price).text("￥" + question.order.price);
		if (question.order.vip > 0) {
			query.id(R.id.question_detail_origin).visibility(View.VISIBLE);
		} else {
			query.id(R.id.question_detail_origin).visibility(View.GONE);
		}
		query.id(R.id.payment_amount).text("￥" + question.order.price);
	}
	
	/**
	 * Clears the tick of the previously chosen method, hiding the code field if that was method 3,
	 * then ticks the new one; only method 3 shows the code field. Example: switching from 3 to 1
	 * hides the code box and moves the tick to row 1. Values outside 1 to 3 are stored but tick
	 * nothing.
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
	 * The order of checks matters. An unticked agreement blocks everything, and an order already
	 * paid (paid set, or order.status above 1) goes straight to success() before any method is
	 * checked, so no payment request is sent for it.
	 */
	public void payment() {
		if(agreementAccepted ==0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请同意服务协议");
		} else if(paid>0 || question.order.status>1) {
			paid=1;
			success();
		} else if (question.order.vip == 0 && payMethod < 1) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请选择支付方式");
		} else if (question.order.vip > 0) {
			xiniuvip(question._id, question.order._id);
		} else if (question.order.vip == 0 && payMethod == 1) {
			weixin(question.order._id, question.order.price);
		} else if (question.order.vip == 0 && payMethod == 2) {
			alipay(question.order._id, question.order.price, question.title);
		} else if (question.order.vip == 0 && payMethod == 3){
			// The code is read from the field that setPayMethod(3) makes visible.
			String paycode = query.id(R.id.payment_method3_code).getText().toString();
			if(paycode==null || paycode.equals("")) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "请输入支付码");
			} else {
				xiniupay(question._id, question.order._id, paycode);
			}
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付错误");
		}
	}
	
	public void weixin(String orderid, String price) {
		// Each payment path writes its code into question.order.paymethod before sending.
		// success() forwards this order, and PaySuccessActivity turns the code into its
		// payment-detail text.
		question.order.paymethod = 1;
		// The prepay request uses the question's own ids, while the orderid and price arguments go
		// only to WxPrepayCallback.
		wxPreOrderProtocol = LawbabyApi.wxpreorder(question._id, question.order._id);
		wxPreOrderProtocol.callback(new WxPrepayCallback(this, orderid,price));
		wxPreOrderProtocol.execute(query, -1);
	}
	
	public void alipay(String orderid, String price,String title) {
		question.order.paymethod = 2;
		// The Alipay request is built and started here with the order id, a fixed subject text,
		// the price and the question title; this method does not change paid.
		AliPay alipay = new AliPay(this, orderid, "法律咨询", price,title);
		alipay.start();
	}
	
	public void xiniupay(String qid, String orderid, String code) {
		question.order.paymethod = 3;
		payCodeProtocol = LawbabyApi.paycode(qid, orderid, code);
		payCodeProtocol.callback(new PaymentResultCallback(this));
		payCodeProtocol.execute(query, -1);
	}
	
	public void xiniuvip(String qid, String orderid) {
		question.order.paymethod = 0;
		payVipProtocol = LawbabyApi.payvip(qid, orderid);
		payVipProtocol.callback(new PaymentNotifyCallback(this));
		payVipProtocol.execute(query, -1);
	}
	
	/**
	 * EventBus calls this on the main thread for each posted PaymentResultEvent, whichever payment
	 * path started it. A result of 1 or more counts as success. A result of 0 or below resets
	 * paid, so the following success() call does nothing and the user stays here to retry.
	 */
	public void onEventMainThread(PaymentResultEvent event) {
		if(event.result > 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付成功");
			paid = 1;
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付失败，请稍后再试");
			paid = 0;
		}
		success();
	}
	
	public void success() {
		if(paid>=1) {
			// FLAG_ACTIVITY_NEW_TASK is set, and finish() then removes checkout from the back
			// stack.
			Intent intent =  new Intent(this, PaySuccessActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The question goes as an extra, so PaySuccessActivity shows it without fetching it
			// again.
			intent.putExtra("question", question);
			intent.putExtra("order", question.order);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			// When SchemaUtil.needLogin returns true, back first opens MainProblemTeacherActivity
			// with the question and ifPostTopic false; either way this screen then finishes.
			if(SchemaUtil.needLogin(this)) {
			Intent intent = new Intent(this, MainProblemTeacherActivity.class);
			intent.putExtra("ifPostTopic", false);
			intent.putExtra("question", question);
			startActivity(intent);
			}
			finish();
			break;
		case R.id.btn_close:
			// Close asks for confirmation instead of finishing; what each button does is left to
			// the listener objects built with this activity.
			new AlertDialog.Builder(this).setTitle("确认要放弃付款？")  
			.setIcon(android.R.drawable.ic_dialog_info) 
			.setPositiveButton("确定", new PaymentCloseListener(this))  
			.setNegativeButton("取消", new PaymentDialogListener(this)).show();  
			break;
		}
	}

	/**
	 * Public static accessors expose private fields to code outside this class. setQuestion and
	 * setAgreementAccepted are the only shown ways to change question and agreementAccepted from
	 * outside.
	 */
	public static QuestionOrder getOrder(PaymentActivity a) { return a.order; }
	public static AQuery getQuery(PaymentActivity a) { return a.query; }
	public static NetNotView getNetNotView(PaymentActivity a) { return a.netNotView; }
	public static void setQuestion(PaymentActivity a, Question q) { a.question = q; }
	public static int getAgreementAccepted(PaymentActivity a) { return a.agreementAccepted; }
	public static void setAgreementAccepted(PaymentActivity a, int v) { a.agreementAccepted = v; }
}
