/*
 * Login screen. initDisplay sends the back and login buttons to this fragment's onClick and gives
 * the forgot-password button and both register buttons their own listeners. A login tap runs
 * login(), which requires a non-empty phone and password and shows a toast otherwise. It then
 * builds the request with LawbabyApi.userlogin, attaches LoginCallback and executes the request
 * through the fragment's AQuery.
 */
package com.torlavia.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import unnamed.LoginCallback;
import unnamed.LoginForgotPasswordClickListener;
import unnamed.LoginRegisterClickListener2;
import unnamed.RegisterClickListener;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
	private BaseProtocol<UserResult> userProtocol;

	private AQuery aq;

	private NetNotView netNotView;
	private LoadingDialog loadingDialog;

	private final String TAG = LoginFragment.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.login_fragment, container, false);

		aq = new AQuery(mView);
		initDisplay();
		return mView;
	}

	@Override
	protected void initDisplay() {

		aq.id(R.id.login_iv_back).clicked(this);

		((Button) getViewById(R.id.login_btn_login)).setOnClickListener(this);
		((Button) getViewById(R.id.login_btn_forgotPassword))
				.setOnClickListener(new LoginForgotPasswordClickListener(this));
		((Button) getViewById(R.id.login_btn_register)).setOnClickListener(new LoginRegisterClickListener2(this));
		((Button) getViewById(R.id.login_btn_register2)).setOnClickListener(new RegisterClickListener(this));

		// The loading dialog and the no-network view come from the inflated layout; clicks on the
		// no-network view also reach onClick, which acts only on the back and login ids.
		loadingDialog = (LoadingDialog) aq.id(R.id.isloadingdialog).getView();
		netNotView = (NetNotView) aq.id(R.id.isnonet).getView();
		netNotView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_iv_back:
			SchemaUtil.goBack(getActivity());
			break;

		case R.id.login_btn_login:
			login();
			break;
		}
	}

	public void login() {
		String userphone = String.valueOf(aq.id(R.id.login_et_phone).getText());
		String password = String.valueOf(aq.id(R.id.login_et_password).getText());

		// An empty field stops here with a prompt toast and sends no request; a blank phone, for
		// example, never reaches the password check.
		if (userphone == null || userphone.equals("")) {
			Util.toast("请输入手机号码");
			return;
		}

		if (password == null || password.equals("")) {
			Util.toast("请输入密码");
			return;
		}

		userProtocol = LawbabyApi.userlogin(userphone, password);
		// The callback is attached before execute so that the response reaches LoginCallback.
		userProtocol.callback(new LoginCallback(this));
		userProtocol.execute(aq, -1L);
	}
}
