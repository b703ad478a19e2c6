/*
 * Shows the about screen with a "versionName(versionCode)" label and buttons that onClick routes
 * to web pages, a Umeng forced update check, the feedback screen or logout. Logout resets the
 * JPush alias to the IMEI and clears the user fields in GlobalConstants and in the "runtime"
 * preferences. It then calls LawbabyApi.initApp with this activity as the listener. The loaded
 * callback returns to the main index and posts an IndexReloadEvent on the default EventBus for its
 * subscribers.
 */
package com.torlavia.client.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.androidquery.AQuery;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.umeng.update.UmengUpdateAgent;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.event.IndexReloadEvent;
import com.torlavia.client.protocol.InitAppListener;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import de.greenrobot.event.EventBus;

import unnamed.UpdateResultListener;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener,InitAppListener {
	private final String className = AboutActivity.class.getName();
	private AQuery query;
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_about);
		query = new AQuery(this);
		bindViews();
		// The feedback SDK is initialized on every onCreate, so it is ready before a feed_back
		// click opens its activity.
		FeedbackAPI.init(getApplication(), "YOUR_FEEDBACK_APP_KEY");
	}

	private void bindViews() {
		query.id(R.id.back).clicked(this);
		// This shows text such as "2.1.0(35)". If a lookup fails, that half is empty, down to "()"
		// when both fail.
		query.id(R.id.about_version).text(getVersionName()+"("+getVersionCode()+")");
		query.id(R.id.aboutus).clicked(this);
		query.id(R.id.new_features).clicked(this);
		query.id(R.id.check_new).clicked(this);
		query.id(R.id.feed_back).clicked(this);
		query.id(R.id.scores).clicked(this);
        query.id(R.id.logout).clicked(this);
	 	loadingDialog = (LoadingDialog) query.id(R.id.loadingDialog).getView();
	 	netNotView = (NetNotView) query.id(R.id.netnotview).getView();
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.back:
			SchemaUtil.goBack(this);
			break;
		case R.id.aboutus:
			SchemaUtil.open(this, "http://mobile.lawapp.example/term/about.html");
			break;
		case R.id.new_features:
			SchemaUtil.open(this, "http://mobile.lawapp.example/term/feature.html");
			break;
		case R.id.check_new:
			upgrade();
			break;
		case R.id.feed_back:
			feedback();
			break;
		case R.id.scores:
			SchemaUtil.open(this, "http://m.lawapp.example/term/scores.html");
			break;
            case R.id.logout:
                // This is the same logged-out alias that MainApplication sets at startup, IMEI
                // with type 0.
                Commons.setJPushAlias(GlobalConstants.PhoneImei, 0);
                GlobalConstants.userid = "";
                GlobalConstants.usertype = 0;
                GlobalConstants.nickname = "";
                GlobalConstants.icon = "";
                GlobalConstants.title = "";
                // The cleared values are written back under the same "runtime" keys, so stored and
                // in-memory user state match.
                SharedPreferencesUtil.setString("runtime", "userid", GlobalConstants.userid);
                SharedPreferencesUtil.setInt("runtime", "usertype", GlobalConstants.usertype);
                SharedPreferencesUtil.setString("runtime", "nickname", GlobalConstants.nickname);
                SharedPreferencesUtil.setString("runtime", "usericon", GlobalConstants.icon);
                SharedPreferencesUtil.setString("runtime", "usertitle", GlobalConstants.title);
                // Navigation waits for the loaded callback rather than happening here.
                initapp();
                break;
		}
	}
	/*
	 * 更新版本
	 */
	public void upgrade(){
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.forceUpdate(this);
		// The listener is attached after forceUpdate has been called, and it receives this
		// activity.
		UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
		
	}

	public void feedback() {
		FeedbackAPI.openFeedbackActivity();
	}
	
	/**
	 * Any exception is caught, and "" is returned in its place. getVersionCode does the same.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo;
			pinfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;

	}
	private String getVersionCode() {
		String versionCode = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo;
			pinfo = pm.getPackageInfo(getPackageName(), 0);
			versionCode = String.valueOf(pinfo.versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;

	}

    public void initapp(){
        LawbabyApi.initApp(query, this, this);
    }

    @Override
    public void loaded(boolean result) {
        SchemaUtil.goMainIndex(this);
        EventBus.getDefault().post(new IndexReloadEvent());
    }
}
