/*
 * Second registration screen with phone, nickname, password, verification code, real name, ID
 * number, law firm and city fields. onCreate reads "userType" (default 2), and bindListeners finds
 * every field and attaches separate listener classes for the agreement box, password length,
 * send-code and submit controls. getRequestCoeData requests a verification code for the entered
 * phone. The handler and countdownTask pair go with msg_content, which rewrites the send-code
 * label on each call. Form values live in private fields that outside listener and callback
 * classes read and write through static getters and setters, and register forwards to
 * submitRegister, which starts the request and opens a processing dialog.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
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

import unnamed.Register2CheckedChangeListener;
import unnamed.Register2CountdownTask;
import unnamed.Register2EmptyClickListener;
import unnamed.Register2FinishClickListener;
import unnamed.Register2LengthWatcher;
import unnamed.Register2ResultCallback;
import unnamed.Register2SendCodeClickListener;
import unnamed.Register2SubmitClickListener;
import unnamed.Register2VerifycodeCallback;

public class UserRegister2Activity extends BaseActivity implements	OnClickListener {
	private BaseProtocol<UserResult> registerProtocol;
	public EditText realNameEdit;//真实姓名
	public EditText idNumberEdit; //身份证号码
	public EditText lawFirmEdit;//律师事务所
	public EditText cityEdit;//城市
	public EditText passwordEdit;//密码输入框
	public EditText nickEdit;//呢称
	public EditText phoneEdit;  //电话输入框
	public EditText confirmEdit;//验证码
	public TextView sendCodeView;  //发送验证码
	public TextView submitView = null;

	/**
	 * Both listeners are built during field initialisation, before onCreate runs, so at
	 * construction they get the activity but no views exist yet.
	 */
	public View.OnClickListener cancelListener = new Register2FinishClickListener(this);
	public View.OnClickListener registerListener = new Register2SubmitClickListener(this);

	private AQuery aq;

	private String phone;
	private String verifyCode; // 验证码
	private String password;

	private String nickname;
	private String realName;//真实姓名
	private String idNumber; //身份证号码
	private String lawFirm;//律师事务所
	private String city;//城市

	private CheckBox agreeBox;
	/**
	 * Private; code outside this class reaches it only through isAgreed and setAgreed.
	 */
	private boolean agreed;

	boolean loading = false;
	/**
	 * Starts at 1, but onCreate overwrites it from the "userType" extra and uses 2 when the extra
	 * is missing.
	 */
	private int userType = 1;
	
	private final int intervalMillis = 1000;
	/**
	 * Seconds left on the send-code countdown; msg_content counts it down and resets it to 60 once
	 * it drops below zero.
	 */
	private int countdown = 60;
	private boolean codeSent = false;

	 @Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register2);
		StatUtil.onEvent(this, "register2");
		aq = new AQuery(this);
		userType = getIntent().getIntExtra("userType", 2);
		// 绑定监听器
		bindListeners();
	}

	private void bindListeners(){
		// 后退
		aq.id(R.id.titleLeftLayout).clicked(this);//后退按钮
		aq.id(R.id.register_agreement).clicked(this);//协议
		// 同意服务条款
		agreeBox = aq.id(R.id.agree_term).getCheckBox();
		agreeBox.setOnCheckedChangeListener(new Register2CheckedChangeListener(this));
		phoneEdit = aq.id(R.id.register_tel).getEditText();//手机号框
		passwordEdit = aq.id(R.id.register_password).getEditText();//密码框
		passwordEdit.addTextChangedListener(new Register2LengthWatcher(this));
		nickEdit = aq.id(R.id.register_nickname).getEditText(); //昵称/呢称
		confirmEdit = aq.id(R.id.register_confirm_code).getEditText();//验证码
		sendCodeView = aq.id(R.id.send_code).getTextView();
		submitView = aq.id(R.id.register_submit).getTextView();
		sendCodeView.setOnClickListener(new Register2SendCodeClickListener(this));
		submitView.setOnClickListener(registerListener);
		aq.id(R.id.agree_term).clicked(new Register2EmptyClickListener(this));

		realNameEdit = aq.id(R.id.register_name).getEditText(); //真实姓名
		idNumberEdit = aq.id(R.id.register_id).getEditText(); //身份证号码框
		lawFirmEdit = aq.id(R.id.register_lawyer_firm).getEditText();//律师事务所
		cityEdit = aq.id(R.id.register_city).getEditText();//城市
	}

	// 获取验证
	public void getRequestCoeData() {
		// trim() removes surrounding spaces, so a phone number made only of spaces counts as empty
		// and shows the prompt instead of sending a request.
		String phone = phoneEdit.getText().toString().trim();
		if (phone == null || phone.equals("")) {
			Util.toast("请输入手机号码");
		} else {
			BaseProtocol<VerifycodeResult> verifycodeProtocol = LawbabyApi
					.usergetverifycode(phone, "1");
			verifycodeProtocol.callback(new Register2VerifycodeCallback(this));
			verifycodeProtocol.execute(aq, -1L);
		}
	}

	// 倒计时器
	public Handler handler = new Handler();
	// 这个调用倒计时按钮  设置倒计时效果+倒计时一次时间：60s
	public Runnable countdownTask = new Register2CountdownTask(this);
	
	/**
	 * Rebuilt on every msg_content call and then set as the send-code label.
	 */
	private SpannableString countdownText = null;//倒计时
	
	/**
	 * 用户注册
	 * @param phone       电话号码
	 * @param nickname    呢称
	 * @param verifyCode  验证码
	 * @param password    密码
	 * @param realName    真实姓名
	 * @param idNumber    身份证号码
	 * @param lawFirm     律师事务所
	 * @param city        城市
	 * @param email       邮箱
	 */
	private void submitRegister(String phone, String nickname,
			String verifyCode, String password, String realName,
			String idNumber, String lawFirm, String city, String email) {
		// The arguments go to the API in a different order than this method's parameters: password
		// comes before verifyCode. Keep that order when editing either signature.
		registerProtocol = LawbabyApi.userregister2V1(phone, nickname, password,
				verifyCode, realName, idNumber, lawFirm, city);
		registerProtocol.callback(new Register2ResultCallback(this));
		registerProtocol.execute(aq, -1L);
		// The processing dialog opens right after the request is started, with the callback
		// already attached.
		weixinDialogInit("正在处理中...");
	}

	// 非空检验，
	public void valideValue(String value, String msgInfo, StringBuffer msg) {
		// Appends one line per problem to msg instead of returning a result, so a caller can check
		// many fields and show all messages at once; an empty buffer afterwards means every value
		// passed. The 6-to-16 length limits apply only when msgInfo is exactly "密码": a 5-character
		// password adds "密码不能小于6位" and a 17-character one adds "密码不能大于16位".
		if (value == null || "".equals(value)) {
			msg.append("请输入" + msgInfo + "\n");
		} else if (msgInfo.equals("密码") && value.length() < 6) {
			msg.append(msgInfo + "不能小于6位" + "\n");
		} else if (msgInfo.equals("密码") && value.length() > 16) {
			msg.append(msgInfo + "不能大于16位" + "\n");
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

	// 倒计时部分 刷新按钮
	public void msg_content() {
		// Trace: countdown 60 shows "60秒后可重新发送" and becomes 59, and so on down to 0, which shows
		// "0秒后可重新发送" and becomes -1. The next call takes the else branch, resets to 60, shows the
		// resend text and re-enables sendCodeView. One full cycle is therefore 62 calls. This
		// method only re-enables the button and does not schedule itself.
		if (countdown <= 60 && countdown >= 0) {
			countdownText = new SpannableString(countdown + "秒后可重新发送");
			countdown--;
		} else {
			countdown = 60;
			countdownText = new SpannableString("点此重新发送");
			sendCodeView.setEnabled(true);
		}

		sendCodeView.setText(countdownText);
	}

	/**
	 * Static accessors that let listener and callback classes outside this class reach the private
	 * form state; each one is a plain field read or write.
	 */
	public static int getCountdown(UserRegister2Activity a) { return a.countdown; }
	public static void setCountdown(UserRegister2Activity a, int v) { a.countdown = v; }
	public static boolean isAgreed(UserRegister2Activity a) { return a.agreed; }
	public static void setAgreed(UserRegister2Activity a, boolean v) { a.agreed = v; }
	public static boolean isCodeSent(UserRegister2Activity a) { return a.codeSent; }
	public static void setCodeSent(UserRegister2Activity a, boolean v) { a.codeSent = v; }
	public static String getPhone(UserRegister2Activity a) { return a.phone; }
	public static void setPhone(UserRegister2Activity a, String v) { a.phone = v; }
	public static String getPassword(UserRegister2Activity a) { return a.password; }
	public static void setPassword(UserRegister2Activity a, String v) { a.password = v; }
	public static String getVerifyCode(UserRegister2Activity a) { return a.verifyCode; }
	public static void setVerifyCode(UserRegister2Activity a, String v) { a.verifyCode = v; }
	public static String getNickname(UserRegister2Activity a) { return a.nickname; }
	public static void setNickname(UserRegister2Activity a, String v) { a.nickname = v; }
	public static String getRealName(UserRegister2Activity a) { return a.realName; }
	public static void setRealName(UserRegister2Activity a, String v) { a.realName = v; }
	public static String getIdNumber(UserRegister2Activity a) { return a.idNumber; }
	public static void setIdNumber(UserRegister2Activity a, String v) { a.idNumber = v; }
	public static String getLawFirm(UserRegister2Activity a) { return a.lawFirm; }
	public static void setLawFirm(UserRegister2Activity a, String v) { a.lawFirm = v; }
	public static String getCity(UserRegister2Activity a) { return a.city; }
	public static void setCity(UserRegister2Activity a, String v) { a.city = v; }
	public static int getUserType(UserRegister2Activity a) { return a.userType; }
	public static CheckBox getAgreeBox(UserRegister2Activity a) { return a.agreeBox; }
	/**
	 * Passes its arguments to submitRegister unchanged and in the same order, so callers must
	 * follow submitRegister's parameter order.
	 */
	public static void register(UserRegister2Activity a, String phone, String nickname, String verifyCode, String password, String realName, String idNumber, String lawFirm, String city, String email) { a.submitRegister(phone, nickname, verifyCode, password, realName, idNumber, lawFirm, city, email); }
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftLayout:
			SchemaUtil.goBack(this);
			break;
		case R.id.register_agreement:
			// The agreement text opens the lawyer terms page through SchemaUtil.open.
			SchemaUtil.open(this,
					"http://mobile.app.example/term/lawyer.html");
			break;

		default:
			break;
		}

	}

}
