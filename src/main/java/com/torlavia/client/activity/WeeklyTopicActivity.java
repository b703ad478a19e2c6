/*
 * Shows a paged list of weekly topics, 20 per request. onCreate wires up the views, then posts a
 * runnable to the list 300 ms later. requestWeekly sends the current page through
 * LawbabyApi.weeklyV3 with a list callback, and results come back through applyResult into
 * showResult. The static accessors let the pull listener, callback and runnable read the views,
 * change page and request again.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.adapter.WeeklyTopicListAdapter;
import com.torlavia.client.bean.WeeklyTopicListResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import java.util.ArrayList;

import unnamed.WeeklyTopicListCallback;
import unnamed.WeeklyTopicPullListener;
import unnamed.WeeklyTopicRefreshRunnable;

public class WeeklyTopicActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = WeeklyTopicActivity.class.getName();
	/**
	 * One-based; showResult treats page 1 as a refresh and any later page as an append.
	 */
	private int page = 1;
	private AQuery query;
	private NetNotView netNotView;
	private LoadingDialog loadingDialog;
	private PullToRefreshListView listView;
	private WeeklyTopicListAdapter adapter;
	private BaseProtocol<WeeklyTopicListResult> weeklyProtocol;

	// Accessors for the listener and callback classes in unnamed/
	public static PullToRefreshListView getListView(WeeklyTopicActivity a) { return a.listView; }
	public static NetNotView getNetNotView(WeeklyTopicActivity a) { return a.netNotView; }
	public static void applyResult(WeeklyTopicActivity a, WeeklyTopicListResult result) { a.showResult(result); }
	/**
	 * setPage and nextPage only change the field; requestWeekly reads page when it is called, so
	 * reloadWeekly must follow for the change to reach the server.
	 */
	public static void setPage(WeeklyTopicActivity a, int page) { a.page = page; }
	public static void nextPage(WeeklyTopicActivity a) { a.page++; }
	public static void reloadWeekly(WeeklyTopicActivity a) { a.requestWeekly(); }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weekly_topic);
		
		StatUtil.onEvent(this, "weeklylist"); //统计微课列表
		query = new AQuery(this);
		initDisplay();
		// Has to come after initDisplay, which assigns listView.
		listView.postDelayed(new WeeklyTopicRefreshRunnable(this), 300);
	}

	public void initDisplay() {
		query.id(R.id.backbutton).clicked(this);
		netNotView = (NetNotView) query.id(R.id.netnot).getView();
		loadingDialog = (LoadingDialog) query.id(R.id.loading_progress).getView();
		listView = (PullToRefreshListView) query.id(R.id.pulllistview).getView();
		// Appears whenever the adapter is empty, such as after page 1 returns no items.
		listView.setEmptyView(View.inflate(this, R.layout.common_empty_view, null));
		adapter = new WeeklyTopicListAdapter(this, 0, new ArrayList<>());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new WeeklyTopicPullListener(this));
	}
	
	private void requestWeekly() {
		// The page size "20" must stay in step with the 20 that showResult compares against to
		// detect the last page.
		weeklyProtocol = LawbabyApi.weeklyV3(page+"", "20");
		weeklyProtocol.callback(new WeeklyTopicListCallback(this));
		weeklyProtocol.execute(query, -1L);
	}
	
	/**
	 * result must be non-null because result.weekly is read directly. Example: page 3 returning 7
	 * items shows the "all loaded" toast and appends the 7. Page 1 with a null list clears the
	 * adapter, so the empty view shows.
	 */
	private void showResult(WeeklyTopicListResult result) {
		if (page == 1) {
			adapter.clear();
		} else {
			if (result.weekly == null || result.weekly.size() < 20) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		if (result.weekly != null && result.weekly.size() > 0) {
			adapter.addAll(result.weekly);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled; any other view id is ignored.
		case R.id.backbutton:
			SchemaUtil.goBack(this);
			break;
		default:
			break;
		}
	}
}
