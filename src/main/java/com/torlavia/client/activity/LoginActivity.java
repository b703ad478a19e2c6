/*
 * Hosts a single LoginFragment in the R.id.login container, and all login behaviour lives in that
 * fragment.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.torlavia.client.R;
import com.torlavia.client.fragment.LoginFragment;

/**
 * 登录Activity
 * 
 * @ClassName: LoginActivity
 */
public class LoginActivity extends FragmentActivity{
	private final String tag = LoginActivity.class.getName();

	private LoginFragment loginFragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(tag , "======activity create start=====");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		Log.d(tag , "======activity create end=====");
		// init runs after setContentView, so the R.id.login container exists when the fragment is
		// added.
		init();
	}
	
	public void init(){
		loginFragment = new LoginFragment();
		FragmentManager fragmentMan = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentMan.beginTransaction();
        transaction.add(R.id.login, loginFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
	}
	
	

}
