/*
 * A full-screen popup listing the tips given to a whole topic in a pull-to-refresh list, one page
 * per request. The constructor inflates the layout, sets up the list with an empty adapter and a
 * TopicQianRefreshListener, and requests the current page at once. TopicQianBonusCallback and the
 * refresh listener get this window and can store the result, set or advance the page and set
 * lastCreated through the static accessors. showData renders the stored result: page 1 replaces
 * the list contents and later pages append to them.
 */
package com.torlavia.client.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.adapter.TopicQianAdapter;
import com.torlavia.client.bean.TopicBonusListResult;
import com.torlavia.client.bean.TorlaviaTopic;
import com.torlavia.client.protocol.LawbabyApi;

import java.util.ArrayList;

import unnamed.TopicQianBonusCallback;
import unnamed.TopicQianOutsideTouchListener;
import unnamed.TopicQianRefreshListener;

public class TopicQianPopupWindow extends PopupWindow implements View.OnClickListener {

    private View popupView;
    private AQuery query;
    private TopicDetailActivity activity;
    private TorlaviaTopic topic;
    TextView countView;
    TextView totalView;
    private TopicQianAdapter adapter;
    private PullToRefreshListView listView;
    private TopicBonusListResult result;
    private BaseProtocol<TopicBonusListResult> protocol;
    private int pageSize = 10;
    /**
     * Sent with each request; page 1 also makes showData hide the progress bar and clear the
     * adapter.
     */
    private int page = 1;
    private long lastCreated = 0;

    // Accessors for the listener and callback classes in unnamed/
    public static PullToRefreshListView getListView(TopicQianPopupWindow window) { return window.listView; }
    public static void setResult(TopicQianPopupWindow window, TopicBonusListResult result) { window.result = result; }
    public static void setPage(TopicQianPopupWindow window, int page) { window.page = page; }
    public static void setLastCreated(TopicQianPopupWindow window, long lastCreated) { window.lastCreated = lastCreated; }
    public static void nextPage(TopicQianPopupWindow window) { window.page++; }

    public TopicQianPopupWindow(TopicDetailActivity activity, TorlaviaTopic topic) {
        this.activity = activity;
        this.popupView = View.inflate(activity, 2130903248, null);
        this.topic = topic;
        setContentView(popupView);
        setWidth(GlobalConstants.screenWidth);
        setHeight(GlobalConstants.screenHeight);
        query = new AQuery(activity);
        query.recycle(popupView);
        initViews();
        setFocusable(true);
        setAnimationStyle(2131230754);
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);
        popupView.setOnTouchListener(new TopicQianOutsideTouchListener(this));
        getData();
    }

    private void initViews() {
        countView = query.id(R.id.tv_bonus_list_people_num).getTextView();
        totalView = query.id(R.id.tv_bonus_list_money_num).getTextView();
        adapter = new TopicQianAdapter(getContentView().getContext(), new ArrayList<>());
        listView = (PullToRefreshListView) query.id(R.id.lv_tip).getView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new TopicQianRefreshListener(this));
    }

    public void getData() {
        // page is read when getData runs, so it must be set before the call; it is sent as a
        // decimal string such as "2".
        protocol = LawbabyApi.topicBonusListV20(GlobalConstants.userid, topic._id, "" + page);
        protocol.callback(new TopicQianBonusCallback(this));
        protocol.execute(query, -1L);
    }

    /**
     * Count and total are overwritten only when positive, so a zero leaves the previous text in
     * place.
     */
    public void showData() {
        if (result != null) {
            if (page == 1) {
                query.id(R.id.pb).visibility(View.GONE);
            }
            if (result.count > 0) {
                countView.setText(result.count + "");
            }
            if (result.total > 0) {
                totalView.setText("￥" + result.total);
            }
            if (page == 1) {
                adapter.clear();
            }
            if (result.bonus != null && result.bonus.size() > 0) {
                adapter.addAll(result.bonus);
                // Taken from the last item of this page, so it follows the newest page shown.
                lastCreated = result.bonus.get(result.bonus.size() - 1).created;
            }
            // Shows the all-loaded toast when there is no list or it has fewer than 20 items, so a
            // page of 7 triggers it.
            if (result.bonus == null || result.bonus.size() < 20) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
