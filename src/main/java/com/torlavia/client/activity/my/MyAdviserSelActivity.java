/*
 * Lets the user choose an adviser from a list under a banner header that also has a VIP entrust
 * entry. Every load calls getAdvisersHomeV21 without paging arguments and hands the result to
 * MyAdviserSelCallback with a refresh flag. The static accessors let the callback and the pull
 * listener show the banner, reach the list and loading dialog, reload, and set or advance page.
 * showData, which is public, merges users into the adapter based on the current page.
 * RefreshTopicFragmentEvent and onGetData reset page to 1 before loading. EventBus registration
 * spans onCreate to onDestroy.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.activity.UserTop3Activity;
import com.torlavia.client.adapter.UserSelListAdapter;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyAdviserSelPullListener;
import unnamed.MyAdviserSelCallback;

public class MyAdviserSelActivity extends BaseActivity implements View.OnClickListener,
        NetNotView.GetDataListener {

    private AQuery query;

    private PullToRefreshListView listView;

    private LoadingDialog loadingDialog;

    private View headerView;

    private List<UserResult_User> users = new ArrayList<UserResult_User>();

    private UserSelListAdapter adapter;

    /** 每页的记录数 **/
    private int pageSize = 10;

    /** 页码 **/
    private int page = 1;

    /**
     * Present in the class but not read in any of the methods here.
     */
    private int reserved = 0, reserved2 = 0;

    private BaseProtocol<AdvisersResult> adviserProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_adviser_sel);

        EventBus.getDefault().register(this);

        query = new AQuery(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshTopicFragmentEvent event) {
        this.page = 1;
        loadAdvisers(true);
    }

    private void initViews() {
        query.id(R.id.back).clicked(this);
        query.id(R.id.write).clicked(this);
        query.id(R.id.top3).clicked(this);

        listView = (PullToRefreshListView) getViewById(R.id.listview);
        // Unlike the other adviser screens, this header stays visible from the start. Its entrust
        // entry is wired right after inflation.
        headerView = LayoutInflater.from(MyAdviserSelActivity.this).inflate(
                R.layout.my_viewu_user_header, null);
        headerView.findViewById(R.id.vip_user_entrust_id).setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(headerView);
        loadingDialog = (LoadingDialog) getViewById(R.id.loading_dialog);
        loadingDialog.setVisibility(View.VISIBLE);

        adapter = new UserSelListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MyAdviserSelPullListener(this));

        loadAdvisers(true);
    }

    private void loadAdvisers(boolean refresh) {
        // No page or page size is sent, so page only changes how showData treats the result.
        adviserProtocol = LawbabyApi.getAdvisersHomeV21();
        adviserProtocol.callback(new MyAdviserSelCallback(this, refresh));
        adviserProtocol.execute(query, -1);
    }

    /**
     * Page 1 clears the adapter first, so a refresh replaces the items and later pages append.
     * Past page 1, a result with no users or fewer than pageSize shows the last-page toast. For
     * example, page 3 returning 4 of 10 users appends the 4 and then toasts. On page 1 no toast is
     * shown, however short the result.
     */
    public void showData(AdvisersResult result) {
        if (page == 1) {
            adapter.clearItems();
        }
        if (result.users != null && result.users.size() > 0) {
            adapter.addItems(result.users);
        }

        if (page > 1) {
            if (result.users == null || result.users.size() < pageSize) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "已经是最后一页");
            }
        }
    }

    private void showBanner(AdvisersResult result) {

        // Loads the banner image from result.banner.img into the header, with default_avatar as
        // the placeholder.
        ImageView image = (ImageView) headerView.findViewById(R.id.image_banner);
        ImageLoaderMsb.getInstance().loadImage(result.banner.img, image, R.drawable.default_avatar);
    }

    @Override
    public void onGetData() {

        page = 1;
        loadAdvisers(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                SchemaUtil.goBack(this);
                break;
            // The VIP entrust screen opens only after needLogin returns true. The top3 action
            // below needs no login.
            case R.id.vip_user_entrust_id:
                if (SchemaUtil.needLogin(this)) {
                    SchemaUtil.forward(this, MyAdviserVipActivity.class);
                }
                break;
            case R.id.top3:
                Intent intent = new Intent(this, UserTop3Activity.class);
                startActivity(intent);
                break;
        }
    }


    /** Static accessors for the helper classes in unnamed/. */
    public static PullToRefreshListView getListView(MyAdviserSelActivity a) { return a.listView; }
    public static LoadingDialog getLoadingDialog(MyAdviserSelActivity a) { return a.loadingDialog; }
    public static void showBanner(MyAdviserSelActivity a, AdvisersResult r) { a.showBanner(r); }
    /**
     * Lets helpers start a load with their own refresh flag, using the same endpoint and callback
     * as the private method.
     */
    public static void loadAdvisers(MyAdviserSelActivity a, boolean refresh) { a.loadAdvisers(refresh); }
    public static void setPage(MyAdviserSelActivity a, int page) { a.page = page; }
    public static void nextPage(MyAdviserSelActivity a) { a.page++; }
}
