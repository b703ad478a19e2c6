/*
 * Shows a paged list of entrust items under a header that holds a banner image, a publish button
 * and a filter button, plus two tabs. Data comes from two requests. loadEntrusts fetches an
 * EntrustsResult by page and pageSize, which is handled by EntrustsResultCallback and also carries
 * the header banner. loadUserTop fetches a UserListResult by tab type, tag, page and pageSize,
 * which is handled by EntrustUserListCallback. Tab changes, the no-network retry, filter events
 * and refresh events reset page to 1 before reloading. EventBus registration lasts from onCreate
 * to onDestroy, and the static bridges at the end give the helper classes access to private state.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.adapter.EntrustListAdapter;
import com.torlavia.client.bean.EntrustsResult;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.event.PreferenceEvent2;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.PreferencePopupWindow2;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import unnamed.EntrustBannerClickListener;
import unnamed.EntrustRefreshListener;
import unnamed.EntrustRefreshRunnable;
import unnamed.EntrustUserListCallback;
import unnamed.EntrustsResultCallback;

/**
 * 委托事项
 * 
 */
public class EntrustActivity extends BaseActivity implements View.OnClickListener ,NetNotView.GetDataListener{

    private AQuery query;
    private PullToRefreshListView listView;
    private EntrustListAdapter adapter;

    /**
     * Sent as "10" on every request, so together with page it selects a window of ten items.
     */
    private int pageSize = 10;
    private int page = 1;
    /**
     * Stays hidden until showBanner runs for the first result.
     */
    private View headerView;
    /**
     * Shown at once in initViews; the callbacks reach it through getLoadingDialog.
     */
    private LoadingDialog loadingDialog;
    private BaseProtocol<EntrustsResult> entrustsProtocol;
    private BaseProtocol<UserListResult> userTopProtocol;

    /** 当前选中的tab */
    private int selectedTab = 0;
    /**
     * Maps selectedTab to the type code sent by loadUserTop; index 0 sends "0" and index 1 sends
     * "1".
     */
    private int[] tabTypes = { 0, 1 };
    /** 筛选的标签 */
    private int tag = 0;
    private NetNotView netNotView;
    /**
     * Assigned in initViews, but the setTabFirst and setTabSecond bridges can replace them.
     */
    private TextView tabFirst, tabSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust);
        // Registered before initViews, so events delivered during the first load are already
        // handled.
        EventBus.getDefault().register(this);
        query = new AQuery(this);
        initViews();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Resets to the first page and reloads the entrust list; the user list is not requested here.
     */
    public void onEventMainThread(RefreshTopicFragmentEvent event) {
        page = 1;
        loadEntrusts(true);
    }

    private void initViews() {
        query.id(R.id.header_left_btn).clicked(this);
        // Both header_layout and the header's browser_btn lead to the same publish branch in
        // onClick.
        query.id(R.id.header_layout).clicked(this);
        adapter = new EntrustListAdapter(this);
        netNotView = (NetNotView)getViewById(R.id.entrust_net_not);
        netNotView.setGetDataListener(this);
        listView = (PullToRefreshListView) getViewById(R.id.entrust_list);

        // 添加listView的header
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_entrust_body, null);
        // These buttons sit inside headerView, so their click listeners are set on the inflated
        // header before it is added to the list.
        headerView.findViewById(R.id.browser_btn).setOnClickListener(this);
        headerView.findViewById(R.id.right_top_btn).setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        loadingDialog = (LoadingDialog) getViewById(R.id.loadingDialog);
        // The dialog is visible before the first request, which initViews starts at its end.
        loadingDialog.setVisibility(View.VISIBLE);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new EntrustRefreshListener(this));

        tabFirst = query.id(R.id.first_tab).getTextView();
        tabSecond = query.id(R.id.second_tab).getTextView();
        query.id(R.id.first_tab).clicked(this);
        query.id(R.id.second_tab).clicked(this);
        loadEntrusts(true);

    }

    /**
     * The chosen tab gets filtrate_bar and highlighted text, and the other gets filtrate_bar_1. If
     * the index differs from selectedTab, the adapter is cleared, page is reset and loadUserTop
     * runs. For example, switching from tab 0 to tab 1 sends type "1".
     */
    private void selectTab(int index) {
        if (index == 0) {
            tabFirst.setBackgroundResource(R.drawable.filtrate_bar);
            tabFirst.setTextColor(Color.parseColor("#1ba7cb"));
            tabSecond.setBackgroundResource(R.drawable.filtrate_bar_1);
            tabSecond.setTextColor(Color.parseColor("#333333"));
        } else if (index == 1) {
            tabSecond.setBackgroundResource(R.drawable.filtrate_bar);
            tabSecond.setTextColor(Color.parseColor("#1ba7cb"));
            tabFirst.setBackgroundResource(R.drawable.filtrate_bar_1);
            tabFirst.setTextColor(Color.parseColor("#333333"));
        }

        if (index != selectedTab) {
            selectedTab = index;
            adapter.clearItems();
            page = 1;
            loadUserTop();
        }

    }

    private void loadEntrusts(boolean isLoading) {
        // Page and size go out as strings, so page 2 sends "2" and "10".
        entrustsProtocol = LawbabyApi.getEntrustListV20("" + page, "" + pageSize);
        entrustsProtocol.callback(new EntrustsResultCallback(EntrustActivity.this));
        entrustsProtocol.execute(query, -1);
    }

    @Override
    public void onGetData() {
        page = 1;
        loadUserTop();
    }

    private void loadUserTop() {
        // For example, tab 1 with tag 3 on the first page sends "1", "3", "1", "10".
        userTopProtocol = LawbabyApi.userTopV2("" + tabTypes[selectedTab], "" + tag, "" + page, "" + pageSize);
        userTopProtocol.callback(new EntrustUserListCallback(EntrustActivity.this));
        userTopProtocol.execute(query, -1);
    }

    private void showBanner(EntrustsResult result) {
        headerView.setVisibility(View.VISIBLE);
        ImageView bannerImg = (ImageView) headerView.findViewById(R.id.banner_img);
        // The image is loaded only when a banner with a non-empty img is present; the click
        // listener below is attached either way and keeps the whole result.
        if (result.banner != null && !result.banner.img.equals("")) {
            ImageLoaderMsb.getInstance().loadImage(result.banner.img, bannerImg, R.drawable.entrsut_banner);
        }
        bannerImg.setOnClickListener(new EntrustBannerClickListener(this,result));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_left_btn:
            SchemaUtil.goBack(this);
            break;
        case R.id.browser_btn:
        case R.id.header_layout:
            if (SchemaUtil.needLogin(this)){
                Intent intent = new Intent(this, EntrustPublishActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.right_top_btn:
            PreferencePopupWindow2 popWin2 = new PreferencePopupWindow2(this);
            // The filter popup is shown centred, anchored on browser_btn, and its choice returns
            // as PreferenceEvent2.
            popWin2.showAtLocation(query.id(R.id.browser_btn).getView(), Gravity.CENTER, 0, 0);
            break;
        case R.id.first_tab:
            selectTab(0);
            break;
        case R.id.second_tab:
            selectTab(1);
            break;
        default:
            break;
        }
    }

    public void onEventMainThread(PreferenceEvent2 event) {
        // A positive tag switches on the filter and the active styling. A tag of 0 or less, or a
        // null event, resets tag to 0 with the default styling. Either way the adapter is cleared,
        // page is reset, and an EntrustRefreshRunnable is posted 300 ms later.
        if (event != null && event.tag > 0) {
            tag = event.tag;
            query.id(R.id.right_top_btn).getView().setBackgroundResource(R.drawable.filtrate_bttn6);
            query.id(R.id.right_top_text).getTextView().setTextColor(Color.parseColor("#ffffff"));
            query.id(R.id.sort_img).getImageView().setImageResource(R.drawable.sort_01);
        } else {
            tag = 0;
            query.id(R.id.right_top_btn).getView().setBackgroundResource(R.drawable.filtrate_bttn5);
            query.id(R.id.right_top_text).getTextView().setTextColor(Color.parseColor("#1ba7cb"));
            query.id(R.id.sort_img).getImageView().setImageResource(R.drawable.sort_02);
        }
        adapter.clearItems();
        page = 1;
        listView.postDelayed(new EntrustRefreshRunnable(this),300);
    }

    public static AQuery getQuery(EntrustActivity a) { return a.query; }
    public static PullToRefreshListView getListView(EntrustActivity a) { return a.listView; }
    public static EntrustListAdapter getAdapter(EntrustActivity a) { return a.adapter; }
    public static LoadingDialog getLoadingDialog(EntrustActivity a) { return a.loadingDialog; }
    public static NetNotView getNetNotView(EntrustActivity a) { return a.netNotView; }
    public static int getPage(EntrustActivity a) { return a.page; }
    public static void setPage(EntrustActivity a, int page) { a.page = page; }
    public static void nextPage(EntrustActivity a) { a.page++; }
    public static void setTabFirst(EntrustActivity a, TextView tab) { a.tabFirst = tab; }
    public static void setTabSecond(EntrustActivity a, TextView tab) { a.tabSecond = tab; }
    public static void reloadUserTop(EntrustActivity a) { a.loadUserTop(); }
    public static void showBannerFor(EntrustActivity a, EntrustsResult result) { a.showBanner(result); }
}
