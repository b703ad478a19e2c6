/*
 * Shows the current user's messages in a pull-to-refresh list that loads 20 per page. onCreate
 * builds the views and, 300 ms later, runs MsgListRefreshRunnable to start the first load.
 * requestMsgList sends the current pageIndex, and MsgListCallback handles the reply. The static
 * bridge methods give those outside classes access to the private views, to pageIndex and to
 * requestMsgList and showMsgList. pageIndex is the shared state: page 1 replaces the list, while
 * higher pages append to it.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.adapter.MsgListAdapter;
import com.torlavia.client.bean.MsgListResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import java.util.ArrayList;

import unnamed.MsgListRefreshRunnable;
import unnamed.MsgListRefreshListener;
import unnamed.MsgListCallback;

public class MsgListActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = MsgListActivity.class.getName();

    private AQuery aQuery;

    private PullToRefreshListView listView;

    private NetNotView netErrorView;

    private LoadingDialog loadingDialog;

    /**
     * Page numbers start at 1, which showMsgList treats as a fresh load.
     */
    private int pageIndex = 1;

    private MsgListAdapter msgAdapter;

    private BaseProtocol<MsgListResult> msgListRequest;

    /** Bridges for the list callbacks in unnamed/. */
    public static PullToRefreshListView getListView(MsgListActivity activity) {
        return activity.listView;
    }

    public static NetNotView getNetNotView(MsgListActivity activity) {
        return activity.netErrorView;
    }

    public static void setPageIndex(MsgListActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
    }

    /**
     * Pre-increments and returns the new value, so from 1 it returns 2.
     */
    public static int nextPageIndex(MsgListActivity activity) {
        return ++activity.pageIndex;
    }

    public static void forwardRequestMsgList(MsgListActivity activity) {
        activity.requestMsgList();
    }

    public static void forwardShowMsgList(MsgListActivity activity, MsgListResult result) {
        activity.showMsgList(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_msglist);
        StatUtil.onEvent(this, "userlist");

        aQuery = new AQuery(this);

        initDisplay();

        // 自动从网络获取数据
        listView.postDelayed(new MsgListRefreshRunnable(MsgListActivity.this), 300);
    }

    public void initDisplay() {
        aQuery.id(R.id.back_btn).clicked(this);
        netErrorView = (NetNotView) aQuery.id(R.id.netNotView).getView();
        loadingDialog = (LoadingDialog) aQuery.id(R.id.loadingDialog).getView();

        listView = (PullToRefreshListView) aQuery.id(R.id.listView).getView();
        // Shown by the list whenever the adapter is empty.
        listView.setEmptyView(View.inflate(this, R.layout.layout_no_data_tips, null));

        msgAdapter = new MsgListAdapter(this, 0, new ArrayList<>());
        listView.setAdapter(msgAdapter);

        listView.setOnRefreshListener(new MsgListRefreshListener(MsgListActivity.this));
    }

    private void requestMsgList() {
        // The page size "20" must match the less-than-20 check in showMsgList.
        msgListRequest = LawbabyApi.msglist(GlobalConstants.userid, pageIndex + "", "20");
        msgListRequest.callback(new MsgListCallback(MsgListActivity.this));
        msgListRequest.execute(aQuery, -1L);
    }

    private void showMsgList(MsgListResult result) {
        // Example: page 1 clears the list before adding. Page 3 with 7 items shows "已加载全部数据" and
        // then appends the 7; a null list shows the toast and appends nothing.
        if (pageIndex == 1) {
            msgAdapter.clear();
        } else if (result.notify == null || result.notify.size() < 20) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
        }

        if (result.notify != null && result.notify.size() > 0) {
            msgAdapter.addAll(result.notify);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                SchemaUtil.goBack(MsgListActivity.this);
                break;
        }
    }
}
