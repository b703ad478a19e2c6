/*
 * Collects a title, price and detail for a new entrust and checks that each is filled and that the
 * agreement box is ticked. It then sends them together with the target taken from the starting
 * Intent. publisher checks the fields in a fixed order and toasts only the first problem found. On
 * success, submitEntrust starts the request with an EntrustPublishCallback and shows a progress
 * dialog. The checkbox change listener and the getAgreeCheckBox bridge let helper classes read the
 * agreement box.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.bean.EntrustPublishResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;

import de.greenrobot.event.EventBus;

import unnamed.EntrustPublishCallback;
import unnamed.EntrustPublishCheckedListener;

public class EntrustPublishActivity extends BaseActivity implements View.OnClickListener {
    private AQuery query;

    EditText titleEdit;
    EditText priceEdit;
    EditText detailEdit;

    private CheckBox agreeCheckBox;
    /**
     * Read once from the "target" Intent extra; getStringExtra gives null when the extra is
     * absent.
     */
    private String target;
    private String title;
    private String price;
    private String detail;
    private BaseProtocol<EntrustPublishResult> publishProtocol;
    boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_entrust_publish);
        query = new AQuery(this);
        initViews();
    }

    private void initViews() {
        target = getIntent().getStringExtra("target");
        query.id(R.id.header_left_btn).clicked(this);
        query.id(R.id.submit_btn).clicked(this);
        query.id(R.id.agreement_btn).clicked(this);
        agreeCheckBox = query.id(R.id.agree_check_box).getCheckBox();

        // The change listener receives this activity, and helper code reads the box through
        // getAgreeCheckBox.
        agreeCheckBox.setOnCheckedChangeListener(new EntrustPublishCheckedListener(this));

        titleEdit = query.id(R.id.entrust_title).getEditText();
        priceEdit = query.id(R.id.entrust_price).getEditText();
        detailEdit = query.id(R.id.entrust_detail).getEditText();
    }

    private void submitEntrust(String target, String title, String price, String detail) {
        publishProtocol = LawbabyApi.entrustPublish(target, title, price, detail);
        publishProtocol.callback(new EntrustPublishCallback(EntrustPublishActivity.this));
        publishProtocol.execute(query, -1);
        // The progress dialog appears after execute has started the request.
        weixinDialogInit("正在处理中...");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides the keyboard first, then checks title, price, detail and agreement in that order,
     * stopping at the first failure. The empty check uses the raw text while the sent values are
     * trimmed, so " 5 " passes and is sent as "5".
     */
    public void publisher(){
        hideInputMode();
        // Cleared on every attempt, so a failed check leaves no values from an earlier attempt.
        title = "";
        price = "";
        detail = "";
        if (titleEdit.getText().toString().equals("")) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "请输入委托事项标题");
        } else if (priceEdit.getText().toString().equals("")) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "请输入意向价格");
        } else if (detailEdit.getText().toString().equals("")) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "请输入委托事项的详情");
        } else if (agreeCheckBox.isChecked() == false) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "请同意嘉木委托服务说明");
        } else {
            title = titleEdit.getText().toString().trim();
            price = priceEdit.getText().toString().trim();
            detail = detailEdit.getText().toString().trim();
            submitEntrust(target,title,price,detail);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_left_btn:
            SchemaUtil.goBack(this);
            break;
        case R.id.submit_btn:
            publisher();
            break;

        case R.id.agreement_btn:
            // The agreement link opens through SchemaUtil.open instead of a screen in this file.
            SchemaUtil.open(EntrustPublishActivity.this, "http://m.lawapp.example/term/weituo.html");
            break;
        default:
            break;
        }
    }


    public static CheckBox getAgreeCheckBox(EntrustPublishActivity a) { return a.agreeCheckBox; }
}
