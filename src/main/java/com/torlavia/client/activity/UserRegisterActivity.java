/*
 * Runs the sign-up screen. It binds the phone, nickname, code and password fields and asks
 * LawbabyApi for a verification code for the entered phone. It submits the registration through
 * LawbabyApi and shows a processing dialog. Clicks, checkbox changes, text changes and server
 * replies go to helper objects built with this activity, and the static get/set methods expose its
 * private form state and countdown to such outside code. msg_content advances the 60-second resend
 * countdown shown on the send-code view by one step per call.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;

import de.greenrobot.event.EventBus;

import unnamed.RegisterAgreementListener;
import unnamed.NicknameLengthWatcher;
import unnamed.VerifyCodeClickListener;
import unnamed.RegisterNoopClickListener;
import unnamed.VerifyCodeCallback;
import unnamed.RegisterResultCallback;
import unnamed.CloseClickListener;
import unnamed.SubmitRegisterClickListener;
import unnamed.RegisterCountdownTask;

public class UserRegisterActivity extends BaseActivity implements
		View.OnClickListener {

	public TextView sendCodeView;
	private CheckBox agreeCheckBox;
	private AQuery aq;
	private BaseProtocol<UserResult> registerProtocol;
	boolean busy = false;
	public EditText phoneInput, passwordInput, codeInput, nicknameInput;

	public TextView registerButton = null;
	/**
	 * Defaults to 1 and is replaced in onCreate by the "userType" intent extra when present;
	 * within this class it is only read through getUserType.
	 */
	private int userType = 1;

	/**
	 * Both listeners are created while the activity object is constructed, before onCreate, so
	 * they receive the activity before any of its views are bound.
	 */
	public View.OnClickListener cancelListener = new CloseClickListener(UserRegisterActivity.this);

	public View.OnClickListener registerListener = new SubmitRegisterClickListener(UserRegisterActivity.this);

	private final int tickMillis = 1000;//定时器的一个滴答（ms）

	/**
	 * Counts down from 60 to 0 in msg_content, then reaches -1 and is reset to 60 on the following
	 * call.
	 */
	private int countdownSeconds = 60;//60s倒计时
	private String phone;//输入的手机号
	private String password;//输入的密码
	private String verifyCode;//验证码
	private String nickname;
	private boolean submitting = false;//提交注册时的标识
	/** 注册协议 default = false */
	private boolean agreed = false;

	/**
	 * Created during construction, so it is bound to the looper of the thread constructing the
	 * activity, which on Android is the main thread.
	 */
	public Handler handler = new Handler();
	public Runnable countdownTask = new RegisterCountdownTask(UserRegisterActivity.this);
    private SpannableString countdownText = null;//60s倒计时文字显示
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.user_register);
		StatUtil.onEvent(this, "register1");
		// initialise View
		aq = new AQuery(this);
		// A missing extra keeps the default of 1.
		userType = getIntent().getIntExtra("userType", 1);
		// Runs after aq is created because every view lookup in bindViews goes through it.
		bindViews();
	}

	/**
	 * The field names do not follow the view ids. nicknameInput comes from et_password, codeInput
	 * from et_user_name and passwordInput from et_authentication_code, so layout changes must keep
	 * this mapping. All these fields stay null until this has run.
	 */
	private void bindViews() {
		aq.id(R.id.bt_back).clicked(this);
		aq.id(R.id.tv_agreement).clicked(this);
		agreeCheckBox = aq.id(R.id.cb_protocol).getCheckBox();
		agreeCheckBox.setOnCheckedChangeListener(new RegisterAgreementListener(UserRegisterActivity.this));
		phoneInput = aq.id(R.id.et_mobile_number).getEditText();
		nicknameInput = aq.id(R.id.et_password).getEditText();
		nicknameInput.addTextChangedListener(new NicknameLengthWatcher(UserRegisterActivity.this));
		codeInput = aq.id(R.id.et_user_name).getEditText();

		passwordInput = aq.id(R.id.et_authentication_code).getEditText();
		sendCodeView = aq.id(R.id.tv_send_code).getTextView();
		registerButton = aq.id(R.id.tv_register).getTextView();
		sendCodeView.setOnClickListener(new VerifyCodeClickListener(UserRegisterActivity.this));
		registerButton.setOnClickListener(registerListener);
		// The agreement checkbox now has both the checked-change listener set above and this
		// separate click listener.
		aq.id((R.id.cb_protocol)).clicked(new RegisterNoopClickListener(UserRegisterActivity.this));
	}
	//获取验证码
	public void getRequestCoeData() {
		// Trimming makes whitespace-only input count as empty, so it gets the toast instead of a
		// request.
		String phone = phoneInput.getText().toString().trim();
		if(phone == null||phone.equals("")){
			Util.toast("请输入手机号码");
		}else {
			// Requests a code of type "1" for the trimmed phone; the reply is handled by
			// VerifyCodeCallback.
			BaseProtocol<VerifycodeResult> protocol = LawbabyApi.usergetverifycode(phone, "1");
			protocol.callback(new VerifyCodeCallback(UserRegisterActivity.this));
			protocol.execute(aq, -1);
		}
	}




	private void sendRegisterRequest(final String phone, String nickName,
			String code, String password,
			final String inviteCode) {
		// The API takes the password before the code, unlike this method's parameter order.
		registerProtocol = LawbabyApi.userregister(phone, nickName, password, code);
		// The request is stored in registerProtocol before the callback is attached and it is
		// executed.
		registerProtocol.callback(new RegisterResultCallback(UserRegisterActivity.this));
		registerProtocol.execute(aq, -1);
		// The processing dialog is opened after the request has been dispatched.
		weixinDialogInit("" + "正在处理中...");
	}
	/**
	 * 判断文本是否为空，密码长度须在6到16位之间
	 * @param strvalue
	 * @param errormsg
	 * @param buffer
	 */
	public void valideValue(String strvalue, String errormsg,
			StringBuffer buffer) {
		// Errors are appended to buffer rather than returned, so several fields can be checked
		// into one message. An empty or null value appends "请输入" plus the field name.
		if (strvalue == null || "".equals(strvalue)) {
			buffer.append("请输入" + errormsg + "\n");
		} else {
			// Only the field named exactly "密码" gets a length check, and lengths 6 to 16 inclusive
			// pass. For example, "abc" appends "密码不能小于6位\n", while a 17-character value appends
			// the 16-character message.
			if (errormsg.equals("密码") && strvalue.length() < 6) {
				buffer.append(errormsg + "不能小于6位\n");
			} else if (errormsg.equals("密码") && strvalue.length() > 16) {
				buffer.append(errormsg + "不能大于16位\n");
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Each call shows the current count and then decrements it, so starting from 60 it shows 60,
	 * 59 … 0 over 61 calls. The next call sees -1, resets the count to 60, shows the resend prompt
	 * and re-enables sendCodeView. Because it updates a view, it has to be called on the UI
	 * thread.
	 */
	public void msg_content() {
		if (countdownSeconds <= 60 && countdownSeconds >= 0) {
			countdownText = new SpannableString(countdownSeconds+"秒后可重发");
			countdownSeconds--;
		} else {
			countdownSeconds = 60;
			countdownText = new SpannableString("点此重新发送");
			sendCodeView.setEnabled(true);
		}
		sendCodeView.setText(countdownText);
	}
	/**
	 * Static accessors give code outside this class, such as the helper objects built with this
	 * activity, read and write access to private state. submitRegister forwards to
	 * sendRegisterRequest with the same argument order.
	 */
	public static int getCountdown(UserRegisterActivity a) { return a.countdownSeconds; }
	public static void setCountdown(UserRegisterActivity a, int v) { a.countdownSeconds = v; }
	public static boolean isSubmitting(UserRegisterActivity a) { return a.submitting; }
	public static void setSubmitting(UserRegisterActivity a, boolean v) { a.submitting = v; }
	public static boolean isAgreed(UserRegisterActivity a) { return a.agreed; }
	public static void setAgreed(UserRegisterActivity a, boolean v) { a.agreed = v; }
	public static String getPhone(UserRegisterActivity a) { return a.phone; }
	public static void setPhone(UserRegisterActivity a, String v) { a.phone = v; }
	public static String getPassword(UserRegisterActivity a) { return a.password; }
	public static void setPassword(UserRegisterActivity a, String v) { a.password = v; }
	public static String getVerifyCode(UserRegisterActivity a) { return a.verifyCode; }
	public static void setVerifyCode(UserRegisterActivity a, String v) { a.verifyCode = v; }
	public static String getNickname(UserRegisterActivity a) { return a.nickname; }
	public static void setNickname(UserRegisterActivity a, String v) { a.nickname = v; }
	public static int getUserType(UserRegisterActivity a) { return a.userType; }
	public static CheckBox getAgreeCheckBox(UserRegisterActivity a) { return a.agreeCheckBox; }
	public static void submitRegister(UserRegisterActivity a, String phone, String nickName, String code, String password, String inviteCode) { a.sendRegisterRequest(phone, nickName, code, password, inviteCode); }
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only the back button and the agreement link are routed here; the send-code, register and
		// checkbox views have their own listeners.
		switch (v.getId()) {
		case R.id.bt_back:// 返回按钮
            SchemaUtil.goBack(this);
			break;
		case R.id.tv_agreement:
			// Opens the user agreement page through SchemaUtil.
			SchemaUtil.open(this, "http://mobile.company.example/term/user.html");//用户协议全称
			break;
		default:
			break;
		}

	}
}
