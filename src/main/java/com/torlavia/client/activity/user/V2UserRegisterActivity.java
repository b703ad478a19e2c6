/*
 * Runs the sign-up screen: the user types a phone number, requests a verification code, then
 * submits phone, code, password and name to create an account. The verify button's listener, the
 * code and register callbacks and the countdown task are separate classes, so the static accessors
 * give them read and write access to this activity's private countdown, request flag, result,
 * handler and task. The verifycode method blocks overlapping requests with the requesting flag and
 * restarts the countdown at 60. The register method shows a progress dialog and sends the request,
 * and once initapp finishes, loaded moves on to the auth guide and asks the index to reload.
 */
package com.torlavia.client.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.event.IndexReloadEvent;
import com.torlavia.client.protocol.InitAppListener;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;

import de.greenrobot.event.EventBus;

import unnamed.RegisterCallback;
import unnamed.RegisterCountdownTask2;
import unnamed.RegisterVerifyClickListener;
import unnamed.RegisterVerifycodeCallback;

public class V2UserRegisterActivity extends BaseActivity implements View.OnClickListener,
		InitAppListener {

	private AQuery query;

	/**
	 * Seconds left on the verification-code countdown; verifycode resets it to 60 and
	 * decrementCountdown lowers it by one.
	 */
	private int countdown = 60;

	/**
	 * Guards against a second verification-code request; verifycode sets it true and only
	 * setRequesting can clear it.
	 */
	private boolean requesting = false;

	private BaseProtocol<UserResult> registerProtocol;

	private UserResult userResult;

	private Handler handler = new Handler();
	/**
	 * Created with a reference to this activity, so it can read and change the countdown through
	 * the static accessors below.
	 */
	private Runnable countdownTask = new RegisterCountdownTask2(this);

	/**
	 * Static accessors let helper classes outside this class reach its private fields without them
	 * being public.
	 */
	public static int getCountdown(V2UserRegisterActivity activity) {
		return activity.countdown;
	}

	public static UserResult setUserResult(V2UserRegisterActivity activity, UserResult userResult) {
		activity.userResult = userResult;
		return userResult;
	}

	public static boolean setRequesting(V2UserRegisterActivity activity, boolean requesting) {
		activity.requesting = requesting;
		return requesting;
	}

	/** Decrements the countdown and returns its previous value. */
	public static int decrementCountdown(V2UserRegisterActivity activity) {
		// Post-decrement: with countdown at 1 the caller receives 1 and the field becomes 0.
		return activity.countdown--;
	}

	public static AQuery getQuery(V2UserRegisterActivity activity) {
		return activity.query;
	}

	public static Handler getHandler(V2UserRegisterActivity activity) {
		return activity.handler;
	}

	public static Runnable getCountdownTask(V2UserRegisterActivity activity) {
		return activity.countdownTask;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_activity_registernew);
		StatUtil.onEvent(this, "register");
		query = new AQuery(this);
		bindClickListeners();
	}

	private void bindClickListeners() {
		query.id(R.id.image_back).clicked(this);
		query.id(R.id.btn_register).clicked(this);
		query.id(R.id.txt_forgetpwd).clicked(this);

		// The verify-code button gets its own listener instead of going through onClick.
		query.id(R.id.btn_verifycode).clicked(new RegisterVerifyClickListener(this));
	}

	/**
	 * The checks run in a fixed order: a request already in flight, then no network, then an empty
	 * phone number. Only after all three pass does it mark a request as in flight and restart the
	 * countdown.
	 */
	public void verifycode() {
		if (requesting) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "不能重复请求");
			return;
		}
		if (!SystemInfoUtil.isNetworkAvailable()) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			return;
		}
		// The trim makes a phone field holding only spaces count as empty.
		String phoneph = query.id(R.id.edt_mobile).getText().toString().trim();
		if (phoneph == null || phoneph.equals("")) {
			Util.toast("请输入手机号码");
			return;
		}
		// The flag is set before execute, so a second tap during the request hits the first check
		// and gets a toast.
		requesting = true;
		countdown = 60;
		String type = "1";
		BaseProtocol<VerifycodeResult> getcode = LawbabyApi.usergetverifycode(phoneph, type);

		getcode.callback(new RegisterVerifycodeCallback(this));
		getcode.execute(query, -1L);
	}

	/**
	 * Checks the fields in the order phone, code, password, name, and stops at the first empty
	 * one, so only one toast appears. It does not trim, so a field holding only spaces passes.
	 */
	public boolean validate() {
		boolean flag = true;
		String phoneph = String.valueOf(query.id(R.id.edt_mobile).getText());
		String psd = String.valueOf(query.id(R.id.edt_password).getText());
		String code = String.valueOf(query.id(R.id.edt_verifycode).getText());
		String profile = String.valueOf(query.id(R.id.edt_name).getText());
		if (phoneph == null || phoneph.equals("")) {
			Util.toast("请输入手机号码");
			flag = false;
		} else if (code == null || code.equals("")) {
			Util.toast("请输入验证码");
			flag = false;
		} else if (psd == null || psd.equals("")) {
			Util.toast("请输入密码");
			flag = false;
		} else if (profile == null || profile.equals("")) {
			Util.toast("请输入名字");
			flag = false;
		}
		return flag;
	}

	/**
	 * Does nothing unless validate passes. It then reads the four fields again, builds the V2
	 * register request with its callback, and starts it.
	 */
	public void register() {
		if (!validate()) {
			return;
		}
		String phone = String.valueOf(query.id(R.id.edt_mobile).getText());
		String psd = String.valueOf(query.id(R.id.edt_password).getText());
		String verifycode = String.valueOf(query.id(R.id.edt_verifycode).getText());
		String profile = String.valueOf(query.id(R.id.edt_name).getText());
		registerProtocol = LawbabyApi.userregisterV2(phone, profile, psd, verifycode);
		registerProtocol.callback(new RegisterCallback(this));
		// The dialog is shown before execute, so it is on screen for the whole request.
		weixinDialogInit("正在处理中...");
		registerProtocol.execute(query, -1L);
	}

	/**
	 * Handles the three views bound to this listener in bindClickListeners; the verify-code button
	 * has its own listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			SchemaUtil.goBack(this);
			break;
		case R.id.btn_register:
			register();
			break;
		case R.id.txt_forgetpwd:
			// The forget-password text opens a fixed terms page through SchemaUtil.
			SchemaUtil.open(this, "http://mobile.legalapp.example/term/user.html");
			break;
		default:
			break;
		}
	}

	/**
	 * Called back by initApp: first forwards to V2AuthGuideActivity, then posts IndexReloadEvent
	 * so subscribers reload the index.
	 */
	@Override
	public void loaded(boolean updated) {
		SchemaUtil.forward(this, V2AuthGuideActivity.class);
		EventBus.getDefault().post(new IndexReloadEvent());
	}

	/**
	 * Passes this activity both as the context and as the InitAppListener, so loaded runs when
	 * initialisation completes.
	 */
	public void initapp() {
		LawbabyApi.initApp(query, this, this);
	}

}
