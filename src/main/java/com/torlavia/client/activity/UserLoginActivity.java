/*
 * Login screen: reads a username and a password, checks that each is non-empty, then sends them
 * through LawbabyApi.userlogin with a LoginResultCallback. onCreate sets the layout, logs a
 * "login" stat event and calls bindListeners. bindListeners routes the back button and the login
 * button to this activity's onClick and gives the find-password link and the title-right text
 * their own listener classes. useDialogselect builds an untitled dialog with login, register and
 * cancel buttons, each with its own listener.
 */
package com.torlavia.client.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import unnamed.DialogCancelClickListener5;
import unnamed.LoginDialogClickListener;
import unnamed.LoginFindpwdClickListener;
import unnamed.LoginRegister2ClickListener;
import unnamed.LoginRegisterClickListener;
import unnamed.LoginResultCallback;

public class UserLoginActivity extends BaseActivity implements OnClickListener {
	private final String tag = UserLoginActivity.class.getName();
	private AQuery aq;
	private BaseProtocol<UserResult> loginProtocol;
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		StatUtil.onEvent(this, "login");
		aq = new AQuery(this);
		bindListeners();
	}

	private void bindListeners() {

		aq.id(R.id.titleLeftLayout).clicked(this);
		aq.id(R.id.login_button).getButton().setOnClickListener(this);
		aq.id(R.id.login_findpwd).getTextView().setOnClickListener(
				new LoginFindpwdClickListener(this));

		aq.id(R.id.titleRightTitle).getTextView()
				.setOnClickListener(new LoginDialogClickListener(this));

		loadingDialog = (LoadingDialog) aq.id(R.id.loading).getView();
		netNotView = (NetNotView) aq.id(R.id.nonetwork).getView();
	}

	@Override
	public void onClick(View v) {
		// Only the back and login buttons route here; every other click on this screen is bound to
		// its own listener, so no default branch is needed.
		switch (v.getId()) {
		case R.id.titleLeftLayout:
			SchemaUtil.goBack(this);
			break;
		case R.id.login_button:
			login();
			break;
		}
	}

	/**
	 * 执行登录动作
	 */
	public void login() {
		// The username is checked before the password, so when both are blank only the
		// phone-number prompt appears and no request is sent.
		String username = String.valueOf(aq.id(R.id.login_username).getText());
		String password = String.valueOf(aq.id(R.id.login_password).getText());

		if (username == null || username.equals("")) {
			Util.toast("请输入手机号码");
		} else if (password == null || password.equals("")) {
			Util.toast("请输入密码");
		} else {
			loginProtocol = LawbabyApi.userlogin(username, password);
			loginProtocol.callback(new LoginResultCallback(this));
			loginProtocol.execute(aq, -1L);
		}
	}

	/**
	 * 注册用户
	 */
	public void useDialogselect() {
		final Dialog dialog = new Dialog(this);
		LayoutParams params = dialog.getWindow().getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.R.color.transparent));
		// Android requires requestWindowFeature before any content is set, which is why it comes
		// before the inflate and setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup container = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.areadialog, null);
		dialog.setContentView(container);
		Button loginfor = (Button) container.findViewById(R.id.wy_login);
		Button registfor = (Button) container.findViewById(R.id.regist);
		Button cancel = (Button) container.findViewById(R.id.dialog_cancel);
		// The cancel listener receives the dialog itself so it can act on it, while the login and
		// register listeners get only the activity.
		cancel.setOnClickListener(new DialogCancelClickListener5(this,dialog));
		loginfor.setOnClickListener(new LoginRegisterClickListener(this) );
		registfor.setOnClickListener(new LoginRegister2ClickListener(this));
		dialog.show();
	}
}
