/*
 * Picks a profile fragment from the "type" extra, or from GlobalConstants.usertype when that extra
 * is missing or empty. A value of 1 gives UserFragment and any value above 1 gives User2Fragment.
 * Any other value finishes the activity.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.fragment.BaseFragment;
import com.torlavia.client.fragment.User2Fragment;
import com.torlavia.client.fragment.UserFragment;

public class UserActivity extends FragmentActivity {

	private final String className = UserActivity.class.getName();
	private String type;
	private String id;
	private BaseFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);

		// init runs on every creation, including recreation with saved state.
		init();
	}

	public void init() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		id = intent.getStringExtra("id");

		int typeId = GlobalConstants.usertype;
		if (type != null && !type.equals("")) {
			// A non-numeric type makes Integer.valueOf throw NumberFormatException out of
			// onCreate.
			typeId = Integer.valueOf(type);
		}
		if (typeId == 1) {
			fragment = new UserFragment();
		} else if (typeId > 1) {
			fragment = new User2Fragment();
		}
		if (fragment == null) {
			this.finish();
		} else {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.advice_result_container, fragment);
			transaction.commitAllowingStateLoss();
		}
	}

}
