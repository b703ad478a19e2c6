/*
 * Shows the v2_userinfo1 layout with the back title button as its only wired view; tapping it
 * calls SchemaUtil.goBack.
 */
package com.torlavia.client.activity.user;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.utils.SchemaUtil;

public class V2UserInfo1Activity extends BaseActivity implements View.OnClickListener {

	private AQuery query;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_userinfo1);
		query = new AQuery(this);
		bindClicks();
	}

	private void bindClicks() {
		query.id(R.id.title_back).clicked(this);
	}

	@Override
	public void onClick(View v) {
		// Any id other than title_back falls through with no action.
		switch (v.getId()) {
		case R.id.title_back:
			SchemaUtil.goBack(this);
			break;
		}
	}


}
