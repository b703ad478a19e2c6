/*
 * Shows the balance and spending totals of a user account. onCreate reads the title and user id
 * from the launching intent, wires the back, purchase and billing buttons, shows the loading
 * dialog and sends the account request. The request's callback and the button listeners receive
 * this activity and reach its user id, offline view and account display through the public static
 * accessors. showAccount then hides the loading dialog and fills both amounts.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.bean.AccountResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import unnamed.MyAccountBuy2Listener;
import unnamed.MyAccountBuyListener;
import unnamed.MyAccountBillingListener;
import unnamed.MyAccountCallback;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private AQuery query;

    private LoadingDialog loadingDialog;

    private BaseProtocol<AccountResult> accountProtocol;

    private NetNotView netNotView;

    private String title;

    private String userId;

    private final String buyActivityName = MyBuyActivity.class.getName();

    // Accessors for the listener and callback classes in the unnamed package
    public static String getUserId(MyAccountActivity activity) { return activity.userId; }

    public static NetNotView getNetNotView(MyAccountActivity activity) { return activity.netNotView; }

    public static void showAccount(MyAccountActivity activity, AccountResult account) { activity.showAccount(account); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_account);
        StatUtil.onEvent(this, "myaccount");

        query = new AQuery(this);
        initDisplay();
    }

    /**
     * Resolves title and user id before any request, because loadAccount reads userId. A missing
     * or empty "userid" extra falls back to the logged-in user's id from GlobalConstants and keeps
     * the passed title. A non-empty "userid" always forces the fixed default title, overriding any
     * "title" extra.
     */
    public void initDisplay() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if (title == null || title.equals("")) {
            title = "我的余额";
        }
        userId = intent.getStringExtra("userid");
        if (userId == null || userId.equals("")) {
            userId = GlobalConstants.userid;
        } else {
            title = "我的余额";
        }
        // The dialog is shown before the request starts, and showAccount cancels it once the
        // account arrives.
        loadingDialog = (LoadingDialog) query.id(R.id.loading_dialog).getView();
        loadingDialog.show();

        query.id(R.id.title).getTextView().setText(title);
        query.id(R.id.back).clicked(this);
        netNotView = (NetNotView) query.id(R.id.account_net_not_view).getView();

        query.id(R.id.account_buy_button2).clicked(new MyAccountBuy2Listener(this));
        query.id(R.id.account_buy_button).clicked(new MyAccountBuyListener(this));
        query.id(R.id.viewnow).clicked(new MyAccountBillingListener(this));

        loadAccount();
    }

    private void loadAccount() {
        // Builds the request from the resolved userId and attaches the callback before execute, so
        // the response has a receiver when it comes back.
        accountProtocol = LawbabyApi.myaccountV2(userId);
        accountProtocol.callback(new MyAccountCallback(this));
        accountProtocol.execute(query, -1);
    }

    private void showAccount(AccountResult account) {
        loadingDialog.cancel();
        // Both amounts are shown as received, prefixed with the yuan sign, with no formatting or
        // rounding. For example, an incoming value of 12.5 displays as ￥12.5.
        query.id(R.id.account_balance).text("￥" + account.incoming);
        query.id(R.id.account_spend).text("￥" + account.expend);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                SchemaUtil.goBack(this);
                break;
        }
    }

}
