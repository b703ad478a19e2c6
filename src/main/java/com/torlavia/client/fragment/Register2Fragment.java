/*
 * Registers a new account from a form of phone number, name, password and verification code, and
 * can request a verification code for the entered number. onCreateView inflates
 * fragment_register2, builds the AQuery helper over it and calls initDisplay, which binds the
 * back, confirm and send buttons to onClick. onClick sends each tap to SchemaUtil.goBack,
 * register2 or send. Both requests are built by LawbabyApi and each gets a callback built with
 * this fragment before execute runs it.
 */
package com.torlavia.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import unnamed.Register2LoginCallback;
import unnamed.Register2VerifyCodeCallback;

public class Register2Fragment extends BaseFragment implements
		View.OnClickListener {
	private final String className = Register2Fragment.class.getName();
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;
	private BaseProtocol<UserResult> registerProtocol;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_register2, container, false);
		aq = new AQuery(getActivity(), mView);
		initDisplay();
		return mView;
	}

	@Override
	public void initDisplay() {

		aq.id(R.id.common_nav_back_button).clicked(this);
		// getButton casts the found view, so both ids must be Buttons in fragment_register2.
		aq.id(R.id.register2_confirm).getButton().setOnClickListener(this);
		aq.id(R.id.verify_code_send).getButton().setOnClickListener(this);

		loadingDialog = (LoadingDialog) aq.id(R.id.loading_dialog).getView();
		netNotView = (NetNotView) aq.id(R.id.data_load_error).getView();
		netNotView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only these three ids have cases; a tap on any other view bound to this listener does
		// nothing.
		switch (v.getId()) {
		case R.id.common_nav_back_button:
			SchemaUtil.goBack(getActivity());
			break;
		case R.id.register2_confirm:
			register2();
			break;
		case R.id.verify_code_send:
			send();
			break;
		}

	}

	/**
	 * Reads all four inputs first, then checks them in the order phone, name, password, code. The
	 * first empty one shows its prompt toast and ends the method, so a request goes out only when
	 * every field holds text.
	 */
	public void register2() {
		String phone = String.valueOf(aq.id(R.id.reg_input_number).getText());
		String pass = String.valueOf(aq.id(R.id.log_pass).getText());
		String name = String.valueOf(aq.id(R.id.reg_input_name).getText());
		String verifycode = String.valueOf(aq.id(R.id.reg_input_code).getText());
		if (phone == null || phone.equals("")) {
			Util.toast("请输入手机号码");
			return;
		}
		if (name == null || name.equals("")) {
			Util.toast("请输入名字");
			return;
		}
		if (pass == null || pass.equals("")) {
			Util.toast("请输入密码");
			return;
		}
		if (verifycode == null || verifycode.equals("")) {
			Util.toast("请输入验证码");
			return;
		}
		// The request is kept in registerProtocol. Its callback is attached before execute starts
		// the call.
		registerProtocol = LawbabyApi
				.userregister2(phone, name, pass, verifycode);
		registerProtocol.callback(new Register2LoginCallback(this));
		registerProtocol.execute(aq, -1L);
	}

	/**
	 * Needs only the phone field; if it is empty the prompt is shown and nothing is sent. The type
	 * is fixed to "1", and the request object lives only in this method, unlike registerProtocol.
	 */
	public void send() {
		String phone = String.valueOf(aq.id(R.id.reg_input_number).getText());
		if (phone == null || phone.equals("")) {
			Util.toast("请输入手机号码");
			return;
		}
		String type = "1";
		BaseProtocol<VerifycodeResult> loginProtocol = LawbabyApi
				.usergetverifycode(phone,type);
		loginProtocol.callback(new Register2VerifyCodeCallback(this));
		loginProtocol.execute(aq, -1L);
	}

}
