/*
 * Shows a paged list for one adviser id under a header with the adviser's avatar, nickname and
 * remaining service days, plus a row of feature tiles built from a global list. The id comes from
 * the intent ("id", else "userid") and, with page and pageSize, drives every request through
 * initData. The offline view and RefreshTopicFragmentEvent reset page to 1 and reload;
 * pull-to-refresh and PreferenceEvent2 hand off to helper objects given this activity. The
 * callbacks and helpers reach the list, adapter, page counter and header display through the
 * static accessors at the end. EventBus registration lasts from onCreate to onDestroy.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.adapter.AdviserListAdapter;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.event.PreferenceEvent2;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyAdviser2PullListener;
import unnamed.MyAdviser2Callback;
import unnamed.MyAdviser2RefreshRunnable;
import unnamed.MyAdviser2TagClickListener;

public class MyAdviser2Activity extends BaseActivity implements View.OnClickListener,
        NetNotView.GetDataListener {

    private AQuery query;

    private PullToRefreshListView listView;

    private LoadingDialog loadingDialog;

    private View headerView;

    /**
     * Helpers reach this list through getUsers. The adapter is created with its own separate empty
     * list, not this one.
     */
    private List<UserResult_User> users = new ArrayList<UserResult_User>();

    private AdviserListAdapter adapter;

    private NetNotView netNotView;

    /** 每页的记录数 **/
    private int pageSize = 10;

    /** 页码 **/
    private int page = 1;

    private String adviserId;

    private int reserved = 0;

    private AdvisersResult adviserResult;

    /**
     * Holds the last positive tag from a PreferenceEvent2. A tag of zero or less leaves the
     * previous value.
     */
    private int selectedTag = 0;

    private BaseProtocol<AdvisersResult> adviserProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_adviser2);

        // Must stay paired with the unregister in onDestroy; otherwise the bus keeps a reference
        // to the destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);

        query = new AQuery(this);
        initViews();
        initFeatures();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Resets to the first page and reloads with refresh true, so the callback receives a
     * fresh-first-page flag.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshTopicFragmentEvent event) {
        this.page = 1;
        reloadData(true);
    }

    private void initViews() {
        // The "id" extra wins, and "userid" is read only when "id" is null or empty. Every request
        // sends whatever value ends up here.
        adviserId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(adviserId)) {
            adviserId = getIntent().getStringExtra("userid");
        }

        query.id(R.id.back).clicked(this);
        query.id(R.id.write).clicked(this);

        adapter = new AdviserListAdapter(this, 0, new ArrayList<>());

        netNotView = (NetNotView) getViewById(R.id.net_not_view);
        netNotView.setGetDataListener(this);

        listView = (PullToRefreshListView) getViewById(R.id.listview);
        // The header is added to the list before setAdapter and stays hidden until
        // showAdviserResult fills it with data.
        headerView = LayoutInflater.from(MyAdviser2Activity.this).inflate(R.layout.my_adviser_header,
                null);
        listView.getRefreshableView().addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        loadingDialog = (LoadingDialog) getViewById(R.id.loading_dialog);
        loadingDialog.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MyAdviser2PullListener(this));

        reloadData(true);
    }

    /**
     * Every reload goes through initData, which reads the current page and pageSize fields.
     */
    private void reloadData(boolean refresh) {
        initData(refresh);
    }

    @Override
    public void onGetData() {
        page = 1;
        reloadData(true);
    }

    /** 从网络加载数据 **/
    public void initData(boolean refresh) {
        // Page and page size are sent as strings. For example, page 2 with pageSize 10 sends "2"
        // and "10".
        adviserProtocol = LawbabyApi.getCusAdvListV20(adviserId, page + "", pageSize + "");
        // The refresh flag goes to the callback with this activity, so it can tell a fresh load
        // from a next-page load.
        adviserProtocol.callback(new MyAdviser2Callback(this, refresh));
        adviserProtocol.execute(query, -1);
    }

    private void showAdviserResult(AdvisersResult result) {
        headerView.setVisibility(View.VISIBLE);

        ImageView userImage = (ImageView) headerView.findViewById(R.id.icon);
        // The avatar URL gets the "!wh100" suffix appended before loading, with default_avatar as
        // the placeholder.
        ImageLoaderMsb.getInstance().loadImage(result.author.icon + "!wh100", userImage,
                R.drawable.default_avatar);
        // Prefixes the author's limit with a fixed label. For example, a limit of 30 shows the
        // label followed by 30.
        query.id(R.id.day).text("服务剩余天数" + result.author.limit);

        query.id(R.id.nickname).text(result.author.nick);

        query.id(R.id.header_call).clicked(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                SchemaUtil.goBack(this);
                break;
            case R.id.header_call:
                // Places the call only when needLogin returns true. The number comes from
                // adviserResult, which the callbacks store through setAdviserResult.
                if (SchemaUtil.needLogin(this)) {
                    Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                            + adviserResult.author.mobile));
                    startActivity(phoneIntent);
                }
                break;
        }
    }

    /**
     * A null event or a tag of zero or less keeps the previous selection. The refresh is deferred
     * 300 ms by posting a runnable on the list view.
     */
    public void onEventMainThread(PreferenceEvent2 preferenceEvent) {
        if (preferenceEvent != null) {
            if (preferenceEvent.tag > 0) {
                selectedTag = preferenceEvent.tag;
            }
        }
        listView.postDelayed(new MyAdviser2RefreshRunnable(this), 300);
    }

    /**
     * Builds one tile per entry in GlobalConstants.getFeatureList and appends it to
     * feature_layout; nothing is built if that layout is absent. Each tile has weight 1, so tiles
     * share the row width equally, with 5 dp margins on every side.
     */
    private void initFeatures() {
        LinearLayout layout = (LinearLayout) getViewById(R.id.feature_layout);
        if (layout != null) {
            List<InitTag> featureList = GlobalConstants.getFeatureList();
            for (int j = 0; j < featureList.size(); j++) {
                View featureView = template(R.layout.my_adviser_buying_item);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                params.setMargins(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
                featureView.setLayoutParams(params);

                ImageView imageView = (ImageView) getViewById(featureView, R.id.iv_feature_pic);
                if (imageView != null) {
                    // img may be a drawable resource id (Integer) or an image URL (String). Any
                    // other type, or null, leaves the image view as inflated.
                    Object img = featureList.get(j).img;
                    if (img instanceof Integer) {
                        imageView.setImageResource((Integer) img);
                    } else if (img instanceof String) {
                        ImageLoaderMsb.getInstance().loadImage((String) img, imageView,
                                R.drawable.default_avatar);
                    }
                }
                TextView textView = (TextView) getViewById(featureView, R.id.tv_feature_name);
                if (textView != null) {
                    textView.setText(featureList.get(j).title);
                }
                layout.addView(featureView);
                // The listener receives the whole list and the index j, so it can look up the
                // tapped feature itself.
                query.id(featureView).clicked(new MyAdviser2TagClickListener(this, featureList, j));
            }
        }
    }

    /** Static accessors for the helper classes in unnamed/. */
    public static PullToRefreshListView getListView(MyAdviser2Activity a) { return a.listView; }
    public static LoadingDialog getLoadingDialog(MyAdviser2Activity a) { return a.loadingDialog; }
    public static NetNotView getNetNotView(MyAdviser2Activity a) { return a.netNotView; }
    public static List<UserResult_User> getUsers(MyAdviser2Activity a) { return a.users; }
    public static AdviserListAdapter getAdapter(MyAdviser2Activity a) { return a.adapter; }
    public static void setAdviserResult(MyAdviser2Activity a, AdvisersResult r) { a.adviserResult = r; }
    public static void showAdviser(MyAdviser2Activity a, AdvisersResult r) { a.showAdviserResult(r); }
    public static int getPage(MyAdviser2Activity a) { return a.page; }
    public static int getPageSize(MyAdviser2Activity a) { return a.pageSize; }
    public static void setPage(MyAdviser2Activity a, int page) { a.page = page; }
    /**
     * Increments page in place, so the next initData requests the following page number.
     */
    public static void nextPage(MyAdviser2Activity a) { a.page++; }
}
