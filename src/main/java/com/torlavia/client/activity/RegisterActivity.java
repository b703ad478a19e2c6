/*
 * Hosts the registration screen by placing a RegisterFragment in this activity's container, on
 * first creation only.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.torlavia.client.R;
import com.torlavia.client.fragment.RegisterFragment;

public class RegisterActivity extends FragmentActivity {

	private RegisterFragment registerFragment;
	private final String className = RegisterActivity.class.getName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(className, "======activity create start=====");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		Log.d(className, "======activity create end=====");
		// On recreation the FragmentManager restores the fragment that was already added, so
		// adding it again here would stack a second copy; in that case registerFragment stays
		// null.
		if (savedInstanceState == null) {
			init();
		}
	}

	public void init() {

		registerFragment = new RegisterFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.advice_result_container, registerFragment);
		// commitAllowingStateLoss does not throw if the state is already saved, but such a
		// transaction may be lost on restore.
		transaction.commitAllowingStateLoss();
	}



}
