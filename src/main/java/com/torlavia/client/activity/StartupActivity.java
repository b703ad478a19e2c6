/*
 * Startup screen. onCreate compares the installed version code with GlobalConstants.versionCode.
 * When they differ, it records the new code and a first-start flag in the "runtime" preferences.
 * It then starts app initialisation through LawbabyApi.initApp, with this activity as listener,
 * and posts a StartupNavigateRunnable after the delay in R.integer.startup_delay_millis.
 */
package com.torlavia.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.protocol.InitAppListener;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.StatUtil;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.StartupHandler;
import unnamed.StartupNavigateRunnable;
import unnamed.StartupTimerTask;

public class StartupActivity extends Activity implements InitAppListener {
	private AQuery aQuery;
	public static boolean mapCopyOk = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		// getVersionCode returns -1 when the package lookup fails, and in that case both flags are
		// left unchanged.
		if (getVersionCode() != -1) {
			if (getVersionCode() != GlobalConstants.versionCode) {
				GlobalConstants.isFirstVersion = true;
				SharedPreferencesUtil.setInt("runtime", "versionCode", getVersionCode());
				GlobalConstants.versionCode = getVersionCode();

				// 首次打开
				SharedPreferences sp = AQUtility.getContext()
						.getSharedPreferences("runtime", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isFirstStart",true);
				// commit writes synchronously, so the flag is on disk before the delayed runnable
				// is posted.
				editor.commit();

			} else {
				GlobalConstants.isFirstVersion = false;
			}
		}
		aQuery = new AQuery(this);
		trendsMarginLayout();
		initapp();

		AQUtility.postDelayed(new StartupNavigateRunnable(this), getResources().getInteger(R.integer.startup_delay_millis));
	}

	/**
	 * Queries PackageManager on each call; onCreate calls it up to four times when the version has
	 * changed.
	 */
	private int getVersionCode() {
		int versionCode = -1;
		PackageManager pm = this.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public void trendsMarginLayout() {
	}

	@Override
	public void onPause() {
		super.onPause();
		StatUtil.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatUtil.onResume(this);
	}

	public void initapp() {
		LawbabyApi.initApp(aQuery, this, this);
	}

	@Override
	public void loaded(boolean isOk) {

	}

	@Override
	protected void onDestroy() {
		System.out.println("====StartupActivity===onDestroy===");
		super.onDestroy();
	}

	/**
	 * 10 * 1000 gives 10000 ms. This field and the timer, task and handler below are built when
	 * the activity object is constructed, before onCreate runs.
	 */
	private int timeout = 10 * 1000;
	Timer timer = new Timer();
	TimerTask timerTask = new StartupTimerTask(this);
	public Handler handler = new StartupHandler(this);
}
