/*
 * Shows a paged intro built by GuidePagerAdapter and leaves it for MainActivity, either through
 * the enter button or the page-change listener, both of which reach back through the static
 * bridges getViewPager and navigateToMain. Each time it is created, it also removes the stored
 * "userphone" entry and clears GlobalConstants.number, so opening the guide discards any saved
 * phone login.
 */
package com.torlavia.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;

import unnamed.GuideSkipClickListener;
import unnamed.GuidePageChangeListener;
import unnamed.GuidePagerAdapter;

public class GuideActivity extends FragmentActivity {
	public static final int ANIMATE_DURATION = 600;

	private ViewPager viewPager;
	private Button enterButton;
	private AQuery query;

	/** Bridges for the pager listeners in unnamed/. */
	public static ViewPager getViewPager(GuideActivity activity) {
		return activity.viewPager;
	}

	public static void navigateToMain(GuideActivity activity) {
		activity.openMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);

		query = new AQuery(this);

		initViews();
		// Uses the "runtime" preferences file through AQuery's application context; commit writes
		// synchronously, so the removal is stored before the guide continues.
		SharedPreferences mLoginPreferences = AQUtility.getContext().getSharedPreferences("runtime",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor loginEditor = mLoginPreferences.edit();
		loginEditor.remove("userphone");
		loginEditor.commit();
		GlobalConstants.number = null;
		initinfo();
	}

	private void initViews() {
		this.viewPager = (ViewPager) this.findViewById(R.id.pager);

		this.enterButton = (Button) this.findViewById(R.id.enter_btn);
		enterButton.setOnClickListener(new GuideSkipClickListener(this));

		PagerAdapter pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * 进入首页
	 */
	private void openMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		// SINGLE_TOP reuses a MainActivity that is already at the top of the task instead of
		// stacking another one; finish then removes the guide, so Back does not return to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
		finish();
	}

	public void initinfo() {
		if (TextUtils.isEmpty(GlobalConstants.userid)) {
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
