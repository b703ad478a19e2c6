/*
 * Password-reset screen. onCreateView inflates fragment_findpwd into mView, initDisplay wires the
 * close, confirm, get-code and no-network views, and onClick routes the taps. Confirm reads three
 * text fields, checks each for emptiness in turn, and only then sends a findpwd request. Get-code
 * sends a verification-code request for the phone number. Both requests run through AQuery, and
 * their responses go to callback objects that receive this fragment.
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

import unnamed.FindPwdLoginCallback;
import unnamed.FindPwdVerifyCodeCallback;

public class FindPwdFragment extends BaseFragment implements View.OnClickListener {

    private final String tag = FindPwdFragment.class.getName();
    private LoadingDialog loadingDialog;
    private BaseProtocol<UserResult> userProtocol;
    private NetNotView netNotView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView must be set before initDisplay, because aq and the BaseFragment lookups both
        // search it.
        mView = inflater.inflate(R.layout.fragment_findpwd, container, false);
        aq = new AQuery(getActivity(), mView);
        initDisplay();
        return mView;
    }

    @Override
    public void initDisplay() {
        aq.id(R.id.iv_findpwd_close).clicked(this);
        aq.id(R.id.btn_findpwd_ensure).getButton().setOnClickListener(this);
        aq.id(R.id.btn_findpwd_getverify).getButton().setOnClickListener(this);
        // Loading and no-network views come from the layout by cast. Taps on netNotView also go to
        // onClick, which acts only on the three ids in its switch.
        loadingDialog = (LoadingDialog) aq.id(R.id.frag_loading).getView();
        netNotView = (NetNotView) aq.id(R.id.frag_netNotView).getView();
        netNotView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_findpwd_close:
                SchemaUtil.goBack(this.getActivity());
                break;
            case R.id.btn_findpwd_ensure:
                findpwd();
                break;
            case R.id.btn_findpwd_getverify:
                send();
                break;
        }
    }

    /**
     * 忘记密码
     */
    public void findpwd() {
        // Reads the phone from et_findpwd_password, the new password from et_findpwd_verifycode
        // and the code from et_findpwd_verify.
        String phone = String.valueOf(aq.id(R.id.et_findpwd_password).getText());
        String password = String.valueOf(aq.id(R.id.et_findpwd_verifycode).getText());
        String verifycode = String.valueOf(aq.id(R.id.et_findpwd_verify).getText());
        // Checks run in order (phone, password, code) and only the first empty one shows a toast.
        // For example, an empty phone and empty code show only the phone prompt.
        if (phone == null || phone.equals("")) {
            Util.toast("请输入手机号码");
        } else if (password == null || password.equals("")) {
            Util.toast("请输入新密码");
        } else if (verifycode == null || verifycode.equals("")) {
            Util.toast("请输入验证码");
        } else {
            userProtocol = LawbabyApi.findpwd(phone, password, verifycode);
            userProtocol.callback(new FindPwdLoginCallback(this));
            userProtocol.execute(aq, -1L);
        }

    }

    /**
     * 发送验证码
     */
    public void send() {
        // Reads the same field that findpwd treats as the phone, then sends it with the fixed
        // string "2" as the second argument.
        String phone = String.valueOf(aq.id(R.id.et_findpwd_password).getText());
        if (phone == null || phone.equals("")) {
            Util.toast("请输入手机号码");
        } else {
            BaseProtocol<VerifycodeResult> sendPmsg = LawbabyApi.usergetverifycode(phone, "2");
            sendPmsg.callback(new FindPwdVerifyCodeCallback(this));
            sendPmsg.execute(aq, -1L);
        }
    }

}
