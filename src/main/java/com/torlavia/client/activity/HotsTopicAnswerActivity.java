/*
 * Shows a pull-to-refresh list of hot topics, fetched one page of twenty items at a time. page is
 * the shared cursor: the refresh listener and runnable in the unnamed package set it or advance it
 * through setPage and nextPage, then call reloadPage, and HotsTopicListCallback passes the
 * response back through applyResult. A page 1 response replaces the list contents, and later pages
 * append.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.adapter.HotsTopicAnswerListAdapter;
import com.torlavia.client.bean.HotTopicListResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import java.util.ArrayList;

import unnamed.HotsTopicRefreshRunnable;
import unnamed.HotsTopicRefreshListener;
import unnamed.HotsTopicListCallback;

/**
 * 热门话题活动
 * 
 * @ClassName: HotsTopicAnswerActivity
 */
public class HotsTopicAnswerActivity extends BaseActivity implements OnClickListener {
	private final String tag = HotsTopicAnswerActivity.class.getName();

	private AQuery query;
	private PullToRefreshListView listView;
	// List载入
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;

	private BaseProtocol<HotTopicListResult> request;
	private HotsTopicAnswerListAdapter adapter;
	/**
	 * One-based; while it is 1, the next response replaces the list rather than appending to it.
	 */
	private int page = 1;

	// Accessors for the listener and callback classes in unnamed/
	public static PullToRefreshListView getListView(HotsTopicAnswerActivity a) { return a.listView; }
	public static NetNotView getNetNotView(HotsTopicAnswerActivity a) { return a.netNotView; }
	public static void applyResult(HotsTopicAnswerActivity a, HotTopicListResult result) { a.showResult(result); }
	public static void setPage(HotsTopicAnswerActivity a, int page) { a.page = page; }
	public static void nextPage(HotsTopicAnswerActivity a) { a.page++; }
	public static void reloadPage(HotsTopicAnswerActivity a) { a.requestPage(); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotstopicanswerlist);

		StatUtil.onEvent(this, "hotstopicanswerlist");

		this.query = new AQuery(this);
		// initDisplay has to run before the delayed first load, because that load works through
		// listView.
		this.initDisplay();

		// 开始加载数据
		listView.postDelayed(new HotsTopicRefreshRunnable(this), 300);
	}

	/**
	 * 初始化UI
	 */
	public void initDisplay() {
		// 标题
		query.id(R.id.title_bar_button_back_view).clicked(this);

		netNotView = (NetNotView) query.id(R.id.netnotview).getView();
		loadingDialog = (LoadingDialog) query.id(R.id.loadingdialog).getView();

		listView = (PullToRefreshListView) query.id(R.id.hotstopics_listview).getView();
		listView.setEmptyView(View.inflate(this, R.layout.empty_listview, null));
		adapter = new HotsTopicAnswerListAdapter(HotsTopicAnswerActivity.this, 0, new ArrayList<>());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new HotsTopicRefreshListener(this));
	}

	/*
	 * 请求初始化第N页UI
	 */
	private void requestPage() {
		// Page number and page size are sent as strings; the size "20" matches the 20 that
		// showResult uses to detect the last page.
		request = LawbabyApi.hotsanswerV3(page + "", "20");
		request.callback(new HotsTopicListCallback(this));
		request.execute(query, -1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_button_back_view: {
			SchemaUtil.goBack(this);
			break;
		}
		default:
			break;
		}
	}

	private void showResult(HotTopicListResult result) {
		// A first-page response clears the existing rows first, so a pull-down refresh does not
		// duplicate them.
		if (page == 1) {
			adapter.clear();

		} else {
			// On later pages, a null or short result, for example 7 topics, triggers the "all data
			// loaded" toast; whatever topics did arrive are still appended.
			if (result.topic == null || result.topic.size() < 20) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}

		// A null or empty topic list adds nothing; on page 1 that leaves the cleared adapter, so
		// the empty view shows.
		if (result.topic != null && result.topic.size() > 0) {
			adapter.addAll(result.topic);

		}
	}
}
