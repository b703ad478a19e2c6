/*
 * Home screen for the user's adviser service: a paged list under a header that shows a picture,
 * the service limit and the adviser's nickname, plus action buttons. The first load and every
 * reset go through loadAdvisersHome with MyAdviserInitCallback. initData instead fetches the list
 * endpoint with MyAdviserListCallback and a refresh flag. Callbacks and helpers receive this
 * activity and use the static accessors to reach the list, adapter, AQuery, page counter and
 * header display, and to store adviserResult. Three header actions act only after a login check
 * and only when the stored result has code 1. EventBus registration spans onCreate to onDestroy.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserBuyActivity;
import com.torlavia.client.activity.AdviserPublishActivity;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.activity.EntrustPublishActivity;
import com.torlavia.client.activity.UserTop3Activity;
import com.torlavia.client.adapter.AdviserListAdapter;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.bean.TorlaviaAuthor;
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

import unnamed.MyAdviserPullListener;
import unnamed.MyAdviserInitCallback;
import unnamed.MyAdviserListCallback;
import unnamed.MyAdviserRefreshRunnable;

public class MyAdviserActivity extends BaseActivity implements View.OnClickListener,
        NetNotView.GetDataListener {

    private AQuery query;

    private PullToRefreshListView listView;

    private LoadingDialog loadingDialog;

    private View headerView;

    private List<UserResult_User> users = new ArrayList<UserResult_User>();

    /**
     * Public field read by the myadviser_buy_publish action, which copies its id, icon, nick, type
     * and title into the target passed to AdviserBuyActivity.
     */
    public TorlaviaAuthor author;

    private AdviserListAdapter adapter;

    private NetNotView netNotView;

    /** 每页的记录数 **/
    private int pageSize = 10;

    /** 页码 **/
    private int page = 1;

    private int reserved = 0;

    private AdvisersResult adviserResult;

    private int selectedTag = 0;

    private BaseProtocol<AdvisersResult> adviserProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myadviser);

        query = new AQuery(this);
        // Paired with the unregister in onDestroy so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Resets to page 1 and goes through the home endpoint, not initData.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshTopicFragmentEvent event) {
        this.page = 1;
        loadAdvisersHome(true);
    }

    private void initViews() {
        query.id(R.id.back).clicked(this);
        query.id(R.id.write).clicked(this);
        query.id(R.id.top3).clicked(this);

        adapter = new AdviserListAdapter(this, 0, new ArrayList<>());
        // The adapter gets a TorlaviaAuthor whose id, type, nickname, icon and city are copied
        // from GlobalConstants at this moment. Later changes to those globals do not update it.
        TorlaviaAuthor currentUser = new TorlaviaAuthor();
        currentUser._id = GlobalConstants.userid;
        currentUser.type = GlobalConstants.usertype;
        currentUser.nick = GlobalConstants.nickname;
        currentUser.icon = GlobalConstants.icon;
        currentUser.city = GlobalConstants.city;

        adapter.setAuthor(currentUser);

        netNotView = (NetNotView) getViewById(R.id.net_not_view);
        netNotView.setGetDataListener(this);

        listView = (PullToRefreshListView) getViewById(R.id.listview);
        headerView = LayoutInflater.from(MyAdviserActivity.this)
                .inflate(R.layout.my_adviser_header2, null);
        // Header actions get this activity as their listener here, right after inflation.
        // showAdviserResult binds them again through query, and both routes end in onClick.
        headerView.findViewById(R.id.mybuying_info0).setOnClickListener(this);
        headerView.findViewById(R.id.mybuying_button).setOnClickListener(this);
        headerView.findViewById(R.id.mybuying_entrust_button).setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        loadingDialog = (LoadingDialog) getViewById(R.id.loading_dialog);
        loadingDialog.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MyAdviserPullListener(this));

        loadAdvisersHome(true);
    }

    /**
     * Requests the home endpoint with the current page and page size. Unlike initData, the
     * callback here receives only the activity, not the refresh flag.
     */
    private void loadAdvisersHome(boolean refresh) {
        adviserProtocol = LawbabyApi.getAdvisersHomeV20(page + "", pageSize + "");
        adviserProtocol.callback(new MyAdviserInitCallback(this));
        adviserProtocol.execute(query, -1);
    }

    @Override
    public void onGetData() {
        page = 1;
        loadAdvisersHome(true);
    }

    /** 从网络加载数据 **/
    public void initData(boolean refresh) {
        adviserProtocol = LawbabyApi.getAdvisersListV20(page + "", pageSize + "");
        adviserProtocol.callback(new MyAdviserListCallback(this, refresh));
        adviserProtocol.execute(query, -1);
    }

    private void showAdviserResult(AdvisersResult result) {
        headerView.setVisibility(View.VISIBLE);

        ImageView face = (ImageView) headerView.findViewById(R.id.icon);
        // The picture loads only when the result carries an image with a non-empty URL. Otherwise
        // the header keeps whatever the layout shows.
        if (result.image != null && !result.image.url.equals("")) {
            ImageLoaderMsb.getInstance().loadImage(result.image.url, face,
                    R.drawable.default_avatar);
        }
        // Here header_call displays the result's limit as text. In MyAdviser2Activity the same id
        // is a call button.
        query.id(R.id.header_call).text(result.limit);
        query.id(R.id.nickname).text(result.author.nick);

        // Besides re-binding the header actions, this binds their image views and the buy-publish
        // and buy-write actions. In the code shown, those views get no listener until the first
        // result is displayed.
        query.id(R.id.mybuying_info0).clicked(this);
        query.id(R.id.mybuying_info0_img).clicked(this);

        query.id(R.id.mybuying_button).clicked(this);
        query.id(R.id.mybuying_button_img).clicked(this);

        query.id(R.id.mybuying_entrust_button).clicked(this);
        query.id(R.id.mybuying_entrust_img).clicked(this);

        query.id(R.id.myadviser_buy_publish).clicked(this);
        query.id(R.id.myadviser_buy_write).clicked(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                SchemaUtil.goBack(this);
                break;

            // Opens the publish screen aimed at the stored adviser's id, with ifPostTopic false.
            // Nothing happens unless the login check passes and a result with code 1 has been
            // stored.
            case R.id.mybuying_info0:
            case R.id.mybuying_info0_img:
                if (SchemaUtil.needLogin(this)) {
                    if (adviserResult != null && adviserResult.code == 1) {
                        Intent intent = new Intent(this, AdviserPublishActivity.class);
                        intent.putExtra("ifPostTopic", false);
                        intent.putExtra("target", adviserResult.author._id);
                        startActivity(intent);
                    }
                }
                break;

            // Opens EntrustPublishActivity for the stored adviser's id, under the same login and
            // code-1 conditions.
            case R.id.mybuying_button:
            case R.id.mybuying_button_img:
                if (SchemaUtil.needLogin(this)) {
                    if (adviserResult != null && adviserResult.code == 1) {
                        Intent intent = new Intent(this, EntrustPublishActivity.class);
                        intent.putExtra("target", adviserResult.author._id);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.mybuying_entrust_button:
            case R.id.mybuying_entrust_img:
                if (SchemaUtil.needLogin(this)) {
                    if (adviserResult != null && adviserResult.code == 1) {
                        // ACTION_CALL dials the stored adviser's mobile number directly instead of
                        // opening the dialer, so the app needs the CALL_PHONE permission.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                                + adviserResult.author.mobile));
                        startActivity(phoneIntent);
                    }
                }
                break;

            case R.id.myadviser_buy_publish:
                if (SchemaUtil.needLogin(this)) {
                    Intent intent = new Intent(this, AdviserBuyActivity.class);
                    // Copies five fields from author into a new UserResult_User and passes it as
                    // the "target" extra. No login-independent default is used; the action runs
                    // only after needLogin returns true.
                    UserResult_User users = new UserResult_User();
                    users._id = author._id;
                    users.icon = author.icon;
                    users.nick = author.nick;
                    users.type = author.type;
                    users.title = author.title;
                    intent.putExtra("target", users);
                    startActivity(intent);
                }
                break;

            case R.id.myadviser_buy_write:
                if (SchemaUtil.needLogin(this)) {
                    SchemaUtil.forward(this, MyAdviserSelActivity.class);
                }
                break;
            // Unlike the other actions, the top-three screen opens without a login check.
            case R.id.top3:
                Intent intent = new Intent(this, UserTop3Activity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * A null event or a tag of zero or less keeps the previous selection. The refresh is deferred
     * 300 ms through MyAdviserRefreshRunnable posted on the list view.
     */
    public void onEventMainThread(PreferenceEvent2 preferenceEvent) {
        if (preferenceEvent != null) {
            if (preferenceEvent.tag > 0) {
                selectedTag = preferenceEvent.tag;
            }
        }
        listView.postDelayed(new MyAdviserRefreshRunnable(this), 300);
    }


    /** Static accessors for the helper classes in unnamed/. */
    public static PullToRefreshListView getListView(MyAdviserActivity a) { return a.listView; }
    public static LoadingDialog getLoadingDialog(MyAdviserActivity a) { return a.loadingDialog; }
    public static AQuery getQuery(MyAdviserActivity a) { return a.query; }
    public static AdviserListAdapter getAdapter(MyAdviserActivity a) { return a.adapter; }
    public static void setAdviserResult(MyAdviserActivity a, AdvisersResult r) { a.adviserResult = r; }
    public static void showAdviser(MyAdviserActivity a, AdvisersResult r) { a.showAdviserResult(r); }
    public static int getPage(MyAdviserActivity a) { return a.page; }
    public static int getPageSize(MyAdviserActivity a) { return a.pageSize; }
    public static void setPage(MyAdviserActivity a, int page) { a.page = page; }
    /**
     * Increments page in place, so the next initData requests the following page number.
     */
    public static void nextPage(MyAdviserActivity a) { a.page++; }
}
