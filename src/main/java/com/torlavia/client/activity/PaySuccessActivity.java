/*
 * Shows the summary of a paid consultation question. The question comes from the "question" intent
 * extra; when that extra is absent, it is fetched by the "id" extra through
 * LawbabyApi.getQuestion, with a QuestionLoadCallback built with this activity. showData fills in
 * cost, title, service label, payment method and time from the Question and its order. Back and
 * close go through onClick, while the detail and home buttons get listener objects created with
 * this activity.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.QuestionOrder;
import com.torlavia.client.bean.QuestionResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.NetNotView;

import unnamed.PaySuccessDetailClickListener;
import unnamed.PaySuccessHomeClickListener;
import unnamed.QuestionLoadCallback;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = PaySuccessActivity.class.getName();
	private AQuery query;
	
	private String questionId;
	private Question question;
	private QuestionOrder order;
	private NetNotView netNotView;
	private BaseProtocol<QuestionResult> questionProtocol;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_succeed_new);

        StatUtil.onEvent(this, "payment");
		query=new AQuery(this);
		initDisplay();
	}
	
	public void initDisplay() {
		query.id(R.id.btn_back).clicked(this);
		query.id(R.id.btn_close).clicked(this);
		
		// PaymentActivity.success passes "question" and "order" but no "id", so on that path the
		// question is shown directly and questionId stays null.
		questionId = getIntent().getStringExtra("id");
		question = (Question) getIntent().getSerializableExtra("question");
		order = (QuestionOrder) getIntent().getSerializableExtra("order");
		if(question == null) {
			initData();
		} else {
			showData(question);
		}
		
		query.id(R.id.btn_detail).clicked(new PaySuccessDetailClickListener(this));
		query.id(R.id.btn_home).clicked(new PaySuccessHomeClickListener(this));
	}
	
	public void initData() {
		questionProtocol = LawbabyApi.getQuestion(questionId);
		questionProtocol.callback(new QuestionLoadCallback(this));
		questionProtocol.execute(query, -1);
	}
	
	public void showData(Question question) {
		query.id(R.id.cost).text(question.order.price);
		query.id(R.id.question_detail_question_title).text("咨询问题：" + question.title);
		// label is 1-based, so label 1 reads index 0 of the label list; 0 (an entrust) shows none.
		if (question.label > 0)
			query.id(R.id.question_detail_question_tag).text("服务类型：" + ((InitTag) GlobalConstants.getLabelList().get(question.label - 1)).title);
		// The paymethod codes match those PaymentActivity writes before each request: 0 from
		// xiniuvip, 1 from weixin, 2 from alipay and 3 from xiniupay. Any other value leaves the
		// payment-detail view as the layout set it.
		if(question.order.paymethod==0) {
			query.id(R.id.question_detail_question_payment_detail).text("付款明细：VIP");
		} else if(question.order.paymethod==1) {
			query.id(R.id.question_detail_question_payment_detail).text("付款明细：微信支付");
		} else if(question.order.paymethod==2) {
			query.id(R.id.question_detail_question_payment_detail).text("付款明细：支付宝");
		} else if(question.order.paymethod==3) {
			query.id(R.id.question_detail_question_payment_detail).text("付款明细：优惠码");	
		}
		
		// updated is turned into a string by concatenating it with "" before Commons.dateFormat
		// formats it.
		query.id(R.id.question_detail_question_payment_time).text(Commons.dateFormat("" + question.updated));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// Back goes through SchemaUtil.goBack, while close only finishes this activity.
		case R.id.btn_back:
			SchemaUtil.goBack(this);
			break;
		case R.id.btn_close:
			finish();
			break;
		}
	}

	/**
	 * Public static accessors let code outside this class read the private question and netNotView
	 * fields.
	 */
	public static Question getQuestion(PaySuccessActivity a) { return a.question; }
	public static NetNotView getNetNotView(PaySuccessActivity a) { return a.netNotView; }
}
