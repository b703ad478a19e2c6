/*
 * Hosts the second registration step: the layout provides a container, and init adds a new
 * Register2Fragment to it.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.torlavia.client.R;
import com.torlavia.client.fragment.Register2Fragment;

public class Register2Activity extends FragmentActivity {
	private final String tag = Register2Activity.class.getName();
	private Register2Fragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(tag, "======activity create start=====");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register2);
		Log.d(tag, "======activity create end=====");
		// On recreation the FragmentManager restores the fragment already added, so adding it only
		// on a fresh start avoids a second copy.
		if (savedInstanceState == null) {
			init();
		}
	}
	
	public void init() {
		fragment=new Register2Fragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.layout_main, fragment);
		// commitAllowingStateLoss commits even if the activity's state was already saved, though
		// the transaction may then be lost on restore.
		ft.commitAllowingStateLoss();
	}
	
}
