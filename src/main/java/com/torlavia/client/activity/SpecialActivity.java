/*
 * Lists the questions of one special topic under a header that describes the topic. initDisplay
 * reads the topic id and title from the intent, builds the pull-to-refresh list with a hidden
 * header and an empty adapter, and hands refresh and header clicks to listener objects.
 * requestSpecial fetches one page through LawbabyApi.specialV2 with a SpecialLoadCallback, and
 * bindResult fills the list and the header. Those helper classes reach the page counter, result
 * and views through the static bridges at the end, and a RefreshTopicFragmentEvent restarts
 * loading from page 1.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.bean.SpecialResult;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.SpecialButton0Listener;
import unnamed.SpecialButton1Listener;
import unnamed.SpecialButton2Listener;
import unnamed.SpecialExpandToggleListener;
import unnamed.SpecialLoadCallback;
import unnamed.SpecialRefreshListener;
import unnamed.SpecialRefreshTask;

public class SpecialActivity extends BaseActivity implements View.OnClickListener, NetNotView.GetDataListener {
    private final String className = SpecialActivity.class.getName();
    private String title;
    private AQuery aQuery;
    /**
     * This 1-based page number is sent to the server, and bindResult treats page 1 as a fresh load
     * that clears the list.
     */
    private int page = 1;
    private BaseProtocol<SpecialResult> protocol;
    private PullToRefreshListView listView;
    private NetNotView netNotView;
    private ConsultListAdapter adapter;
    /**
     * Null until setSpecialResult is called; onClick adds the topic extras only once this holds a
     * special.
     */
    private SpecialResult specialResult;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);

        aQuery = new AQuery(this);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // refresh events on the main thread.
        EventBus.getDefault().register(this);

        initDisplay();
        // Posted on the list view with a 300 ms delay, so it runs after initDisplay has built the
        // list.
        listView.postDelayed(new SpecialRefreshTask(this), 300);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private String specialId;

    public void initDisplay() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if (title == null || title.equals("")) {
            title = "";
        }
        specialId = intent.getStringExtra("id");
        // A missing id becomes an empty string and is still passed to specialV2.
        if (specialId == null || specialId.equals("")) {
            specialId = "";
        }

        aQuery.id(R.id.common_title).getTextView().setText(title);
        aQuery.id(R.id.common_titl_back).clicked(this);

        netNotView = (NetNotView) aQuery.id(R.id.net_not_view).getView();
        netNotView.setGetDataListener(this);

        aQuery.id(R.id.special_btn_refresh_data).clicked(this);
        // Users with usertype 2 never see this button.
        if (GlobalConstants.usertype == 2) {
            aQuery.id(R.id.special_btn_refresh_data).gone();
        }

        listView = (PullToRefreshListView) aQuery.id(R.id.consult_listview).getView();

        // The header is inflated without a parent and added before setAdapter, which older
        // ListView versions require. It stays gone until bindSpecialHeader makes it visible.
        headerView = LayoutInflater.from(this).inflate(R.layout.special_header, null);
        listView.getRefreshableView().addHeaderView(headerView);
        headerView.setVisibility(View.GONE);

        aQuery.id(R.id.special_header_btn_more).clicked(new SpecialExpandToggleListener(this));
        aQuery.id(R.id.special_header_btn_btn0).clicked(new SpecialButton0Listener(this));
        aQuery.id(R.id.special_header_btn_btn1).clicked(new SpecialButton1Listener(this));
        aQuery.id(R.id.special_header_btn_btn2).clicked(new SpecialButton2Listener(this));

        adapter = new ConsultListAdapter(this, 0, new ArrayList<>());
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new SpecialRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titl_back:
                SchemaUtil.goBack(this);
                break;
            case R.id.special_btn_refresh_data:
                // The topic screen opens only when SchemaUtil.needLogin returns true. The special
                // id and label extras are added only if a stored result has a special.
                if (SchemaUtil.needLogin(this)) {
                    Intent topicIntent = new Intent(this,MainProblemTeacherActivity.class);
                    topicIntent.putExtra("ifPostTopic",false);
                    if (specialResult != null && specialResult.special != null) {
                        topicIntent.putExtra("special", specialResult.special._id);
                        topicIntent.putExtra("label", specialResult.special.label);
                    }
                    topicIntent.putExtra("cash", 1);
                    startActivity(topicIntent);
                }
                break;
        }
    }

    private void requestSpecial() {
        // A new protocol is built for each request, with the page as a string, so every call uses
        // the current page value.
        protocol = LawbabyApi.specialV2(specialId, "" + page);
        protocol.callback(new SpecialLoadCallback(this));
        protocol.execute(aQuery, -1);
    }

    /**
     * Merges one page into the list. Page 1 clears the adapter and rebinds the header. A later
     * page with no special, no questions or fewer than 20 questions shows the all-loaded toast,
     * yet any questions it has are still appended. For example, page 3 with 12 questions shows the
     * toast and then adds 12 rows.
     */
    private void bindResult(SpecialResult result) {
        if (page == 1) {
            adapter.clear();

            if (result.special != null) {
                bindSpecialHeader(result);
            }
        } else if (result.special == null || result.questions == null || result.questions.size() < 20) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
        }

        // This runs before addAll, so the count is the rows already shown. After a page-1 clear it
        // is 0, and the empty layout appears only when this page also brings no questions.
        if (adapter.getCount() <= 0 && (result.questions == null || result.questions.size() <= 0)) {
            aQuery.id(R.id.consult_center_layout).visibility(View.VISIBLE);
        } else {
            aQuery.id(R.id.consult_center_layout).visibility(View.GONE);
        }

        if (result.questions != null && result.questions.size() > 0) adapter.addAll(result.questions);
    }


    private void bindSpecialHeader(SpecialResult result) {
        headerView.setVisibility(View.VISIBLE);
        // Replaces the title taken from the intent with the title from the server.
        aQuery.id(R.id.common_title).text(result.special.title);
        ImageLoaderMsb.getInstance().loadImage(result.special.img, aQuery.id(R.id.special_header_iv_image).getImageView(), R.drawable.st);
        aQuery.id(R.id.special_header_tv_desc).text(result.special.desc);
        // A missing or empty description hides both the text and the more button. One under 20
        // characters is pinned to 45 dp and loses the more button. Longer text keeps the button,
        // which has a SpecialExpandToggleListener.
        if (result.special.desc == null || "".equals(result.special.desc)) {
            aQuery.id(R.id.special_header_tv_desc).visibility(View.GONE);
            aQuery.id(R.id.special_header_btn_more).visibility(View.GONE);
        } else if (result.special.desc.length() < 20) {
            TextView view = aQuery.id(R.id.special_header_tv_desc).getTextView();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = dp2px(45);
            view.setLayoutParams(params);
            aQuery.id(R.id.special_header_btn_more).visibility(View.GONE);
        }
        // Up to three buttons are titled in order, and extra entries are ignored. For example, two
        // buttons fill btn0 and btn1 and hide btn2, while no buttons hides the whole button row.
        if (result.special.buttons == null || result.special.buttons.size() <= 0) {
            aQuery.id(R.id.special_header_btn_layout).getView().setVisibility(View.GONE);
        } else {
            aQuery.id(R.id.special_header_btn_btn0).text(result.special.buttons.get(0).title);
            if (result.special.buttons.size() > 1) {
                aQuery.id(R.id.special_header_btn_btn1).text(result.special.buttons.get(1).title);
            } else {
                aQuery.id(R.id.special_header_btn_btn1).getView().setVisibility(View.GONE);
            }
            if (result.special.buttons.size() > 2) {
                aQuery.id(R.id.special_header_btn_btn2).text(result.special.buttons.get(2).title);
            } else {
                aQuery.id(R.id.special_header_btn_btn2).getView().setVisibility(View.GONE);
            }

        }
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Setting page to 1
     * makes bindResult clear and refill the list.
     */
    public void onEventMainThread(RefreshTopicFragmentEvent e) {
        page = 1;
        requestSpecial();
    }

    @Override
    public void onGetData() {
        requestSpecial();
    }

    /** Static bridges for the listeners and callbacks in unnamed/. */
    public static AQuery getAQuery(SpecialActivity a) { return a.aQuery; }
    public static PullToRefreshListView getListView(SpecialActivity a) { return a.listView; }
    public static NetNotView getNetNotView(SpecialActivity a) { return a.netNotView; }
    public static SpecialResult getSpecialResult(SpecialActivity a) { return a.specialResult; }
    public static void setSpecialResult(SpecialActivity a, SpecialResult r) { a.specialResult = r; }
    public static void showSpecial(SpecialActivity a, SpecialResult r) { a.bindResult(r); }
    public static void loadSpecialData(SpecialActivity a) { a.requestSpecial(); }
    public static void setPage(SpecialActivity a, int page) { a.page = page; }
    /**
     * Only increments the page; requestSpecial must be called afterwards to fetch it.
     */
    public static void nextPage(SpecialActivity a) { a.page++; }
}
