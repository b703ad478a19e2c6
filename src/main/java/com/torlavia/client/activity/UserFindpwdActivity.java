/*
 * Password-reset screen. The user enters a phone number, requests a verification code, then
 * submits the phone, code and new password. The click listeners and server callbacks are separate
 * helper classes. They read and change this activity's state through the public fields and the
 * static accessors below. getRequestCoeData and findPassword start the two LawbabyApi requests,
 * and msg_content advances the resend countdown shown on sendCodeView.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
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

import unnamed.FindpwdCountdownRunnable;
import unnamed.FindpwdFinishClickListener;
import unnamed.FindpwdLoginCallback;
import unnamed.FindpwdSendCodeClickListener;
import unnamed.FindpwdSubmitClickListener;
import unnamed.FindpwdVerifycodeCallback;

public class UserFindpwdActivity extends BaseActivity implements View.OnClickListener {

    private final String className = UserFindpwdActivity.class.getName();
    private AQuery aQuery;
    private BaseProtocol<UserResult> protocol;
    public EditText phoneEditText, codeEditText, passwordEditText;
    public TextView sendCodeView;
    TextView registerView = null;

    /**
     * Both listeners are built during construction, before onCreate has found any views.
     */
    public View.OnClickListener cancelListener = new FindpwdFinishClickListener(this);
    public View.OnClickListener registerListener = new FindpwdSubmitClickListener(this);

    private String phone;
    private String code;
    private String password;

    // 获取验证码,60 秒,避免重复获取
    private final int countdownInterval = 1000;
    /**
     * Counts down from 60; msg_content decrements it and resets it to 60.
     */
    private int countdownSeconds = 60;
    private boolean sending = false;
    private boolean codeSent = false;
    /**
     * Created with the activity on the main thread, so it posts to the main looper.
     */
    public Handler handler = new Handler();
    public Runnable countdownTask = new FindpwdCountdownRunnable(this);
    private SpannableString countdownText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_findpwd);

        StatUtil.onEvent(this, "findpwd");
        aQuery = new AQuery(this);
        initViews();
    }

    private void initViews() {
        aQuery.id(R.id.common_titl_back).clicked(this);
        phoneEditText = aQuery.id(R.id.findpwd_phone).getEditText();
        codeEditText = aQuery.id(R.id.findpwd_code).getEditText();
        passwordEditText = aQuery.id(R.id.findpwd_password).getEditText();
        sendCodeView = aQuery.id(R.id.findpwd_getsecode).getTextView();
        registerView = aQuery.id(R.id.findpwd_commit).getTextView();

        sendCodeView.setOnClickListener(new FindpwdSendCodeClickListener(this));
        registerView.setOnClickListener(registerListener);
    }

    public void getRequestCoeData() {
        String phoneString = phoneEditText.getText().toString().trim();

        // An empty or whitespace-only number shows a prompt and sends no request.
        if (phoneString == null || phoneString.equals("")) {
            Util.toast("请输入手机号码");
            return;
        }
        BaseProtocol<VerifycodeResult> func = LawbabyApi.usergetverifycode(phoneString, "2");
        func.callback(new FindpwdVerifycodeCallback(this));// 利用这个关联Listener
        func.execute(aQuery, -1);
    }

    /**
     * The parameter order here is phone, code, password, but LawbabyApi.findpwd takes phone,
     * password, code.
     */
    private void findPassword(String phone, String code, String password) {
        protocol = LawbabyApi.findpwd(phone, password, code);
        protocol.callback(new FindpwdLoginCallback(this));
        protocol.execute(aQuery, -1);
        // The progress dialog opens after the request has been started.
        weixinDialogInit("正在处理中...");
    }

    /**
     * 验证输入值是否正确
     *
     * @param str_value
     * @param str_key
     * @param msg
     */
    public void valideValue(String str_value, String str_key, StringBuffer msg) {
        // Appends at most one line to msg per call. A null or empty value gets a prompt for any
        // key, and the length errors apply only when str_key is exactly "密码". For example, a
        // 5-character value gives the under-6 message, 16 characters gives nothing, and 17 gives
        // the over-16 message.
        if (str_value == null || "".equals(str_value)) {
            msg.append("请输入" + str_key + "\n");
        } else if (str_key.equals("密码") && str_value.length() < 6) {
            msg.append(str_key + "不能小于6位" + "\n");

        } else if (str_key.equals("密码") && str_value.length() > 16) {
            msg.append(str_key + "不能大于16位" + "\n");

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
     * Each call shows one countdown step. While countdownSeconds is between 0 and 60, it shows
     * that number and then decrements. Starting from 60, the calls show 60 down to 0 and leave -1,
     * which is 61 numbered steps. The next call resets to 60, shows the resend text and re-enables
     * sendCodeView.
     */
    public void msg_content() {
        if (countdownSeconds <= 60 && countdownSeconds >= 0) {
            countdownText = new SpannableString(countdownSeconds + "秒后可重新发送");
            countdownSeconds--;
        } else {
            countdownSeconds = 60;
            countdownText = new SpannableString("点此重新发送");
            sendCodeView.setEnabled(true);
        }
        sendCodeView.setText(countdownText);
    }

    public static int getCountdownSeconds(UserFindpwdActivity a) { return a.countdownSeconds; }
    public static void setCountdownSeconds(UserFindpwdActivity a, int v) { a.countdownSeconds = v; }
    public static boolean isSending(UserFindpwdActivity a) { return a.sending; }
    public static void setSending(UserFindpwdActivity a, boolean v) { a.sending = v; }
    public static boolean isCodeSent(UserFindpwdActivity a) { return a.codeSent; }
    public static void setCodeSent(UserFindpwdActivity a, boolean v) { a.codeSent = v; }
    public static String getPhone(UserFindpwdActivity a) { return a.phone; }
    public static void setPhone(UserFindpwdActivity a, String v) { a.phone = v; }
    public static String getCode(UserFindpwdActivity a) { return a.code; }
    public static void setCode(UserFindpwdActivity a, String v) { a.code = v; }
    public static String getPassword(UserFindpwdActivity a) { return a.password; }
    public static void setPassword(UserFindpwdActivity a, String v) { a.password = v; }
    /**
     * Forwards to findPassword with the same argument order.
     */
    public static void startFindPassword(UserFindpwdActivity a, String phone, String code, String password) { a.findPassword(phone, code, password); }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titl_back:
                SchemaUtil.goBack(this);
                break;
        }
    }
}
