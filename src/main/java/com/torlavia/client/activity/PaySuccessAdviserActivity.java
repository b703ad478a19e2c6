/*
 * Shows the receipt for a private-lawyer service purchase from intent extras alone, with no
 * network request. It reads the "user" and "price" beans, a "pay" display string and a "created"
 * timestamp, as PaymentAdviserActivity.success supplies them. The detail button gets a listener
 * object created with this activity.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.AadviserPrice;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

import java.util.Date;

import unnamed.PaySuccessAdviserClickListener;

public class PaySuccessAdviserActivity extends BaseActivity implements View.OnClickListener {

	private final String tag = PaySuccessAdviserActivity.class.getName();
	
	private AQuery query;
	private UserResult_User user;
	private AadviserPrice price;
	private String payMethod;
	private long created;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_succeed_adviser_new);

        StatUtil.onEvent(this, "payment");
		query=new AQuery(this);
		initDisplay();
	}
	
	public void initDisplay() {
		query.id(R.id.btn_back).clicked(this);
		query.id(R.id.btn_close).clicked(this);
		
		user = (UserResult_User) getIntent().getSerializableExtra("user");
		price = (AadviserPrice) getIntent().getSerializableExtra("price");
		payMethod = getIntent().getStringExtra("pay");
		// When "created" is missing, the current time in milliseconds is used, so the time shown
		// is when this screen opened.
		created = getIntent().getLongExtra("created", new Date().getTime());
		
		query.id(R.id.question_detail_question_tag).text("付费内容：" + price.title);
		// payMethod is already display text: the method name chosen in PaymentAdviserActivity, or
		// an empty string for an unknown method there.
		query.id(R.id.question_detail_question_payment_detail).text("付款明细：" + payMethod + " " + price.title);
		query.id(R.id.question_detail_question_payment_time).text("创建时间：" + Commons.dateFormat("" + created));
		query.id(R.id.btn_detail).clicked(new PaySuccessAdviserClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
		// Unlike PaySuccessActivity, close falls through to back, so both use SchemaUtil.goBack.
		case R.id.btn_close:
			SchemaUtil.goBack(this);
			break;
		}
	}
	
}
