/*
 * Shows the last screen of the authentication flow and routes taps on its three bound views. The
 * back title button calls SchemaUtil.goBack, while the title text and the button each open a main
 * screen and then close this activity.
 */
package com.torlavia.client.activity.user;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.utils.SchemaUtil;

public class V2AuthFinishActivity extends BaseActivity implements View.OnClickListener {

	private AQuery query;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_authfinish);
		query = new AQuery(this);
		bindClicks();
	}
	
	private void bindClicks() {
		query.id(R.id.title_back).clicked(this);
		query.id(R.id.title_bar_text).clicked(this);
		query.id(R.id.fipub_btn).clicked(this);
	}

	@Override
	public void onClick(View v) {
		// The two forward cases call finish() after navigating, so this screen is not left on the
		// back stack; the back case calls no finish() here.
		switch (v.getId()) {
		case R.id.title_back:
			SchemaUtil.goBack(this);
			break;
		case R.id.title_bar_text://首页
			SchemaUtil.goMainIndex(this);
			finish();
			break;
		case R.id.fipub_btn:
			SchemaUtil.goMainHome(this);
			finish();
			break;
		}
	}

}
