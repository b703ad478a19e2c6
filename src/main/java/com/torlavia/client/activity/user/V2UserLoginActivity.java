/*
 * Checks the phone number and password the user entered, starts a login request with a wait
 * dialog, and links to the find-password and registration screens. The login response goes to
 * UserLoginCallback, which receives this activity; the static setUserResult lets code outside the
 * class store the resulting UserResult here. After initapp, loaded sends the user to the main home
 * and posts LoginFinishEvent and IndexReloadEvent.
 */
package com.torlavia.client.activity.user;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.activity.UserFindpwdActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.event.IndexReloadEvent;
import com.torlavia.client.event.LoginFinishEvent;
import com.torlavia.client.protocol.InitAppListener;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;

import de.greenrobot.event.EventBus;

import unnamed.UserLoginCallback;

public class V2UserLoginActivity extends BaseActivity implements
		View.OnClickListener, InitAppListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_v2_userlogin);
		// Logs a "login" statistics event each time the screen is created.
		StatUtil.onEvent(this, "login");
		query = new AQuery(this);

		bindClicks();
	}

	private void bindClicks() {
		query.id(R.id.btn_back).clicked(this);
		// These views get their listener through plain setOnClickListener, so onClick handles them
		// the same way as the back button.
		query.id(R.id.button_login).getButton().setOnClickListener(this);
		query.id(R.id.button_findpwd).getTextView().setOnClickListener(this);
		query.id(R.id.bt_register).getTextView().setOnClickListener(this);
	}

	/**
	 * Writes result into the private field of the given activity and returns that same object, so
	 * code outside the class can set it.
	 */
	public static UserResult setUserResult(V2UserLoginActivity v2UserLoginActivity,UserResult result ){
		v2UserLoginActivity.userResult=result;
		return result;
	}
	
	/**
	 * The phone is checked before the password, and only the first empty one is reported. The wait
	 * dialog is opened before execute so it is already showing while the request runs.
	 */
	public void userlogin() {
		String phone = String.valueOf(query.id(R.id.login_phone).getText());
		String password = String.valueOf(query.id(R.id.login_pwd).getText());
		if (phone == null || phone.equals("")) {
			Util.toast("请输入手机号码");
		} else if (password == null || password.equals("")) {
			Util.toast("请输入密码");
		} else {
			loginProtocol = LawbabyApi.userlogin(phone, password);
			loginProtocol.callback(new UserLoginCallback(this));
			weixinDialogInit("正在登录...");
			loginProtocol.execute(query, -1L);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			SchemaUtil.goBack(this);
			break;
		case R.id.button_login:
			userlogin();
			break;
		case R.id.button_findpwd:
			SchemaUtil.redirect(this, UserFindpwdActivity.class);
			break;
		case R.id.bt_register:
			SchemaUtil.redirect(this, V2UserRegisterActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * This activity is passed both as the context and as the InitAppListener whose loaded method
	 * gets the outcome.
	 */
	public void initapp() {
		LawbabyApi.initApp(query, this, this);
	}

	@Override
	public void loaded(boolean f) {
		SchemaUtil.goMainHome(this);
		EventBus.getDefault().post(new LoginFinishEvent());
		EventBus.getDefault().post(new IndexReloadEvent());
	}

	private BaseProtocol<UserResult> loginProtocol;
	private UserResult userResult;
	private AQuery query;
}
