/*
 * Lists a user's topics across two tabs, with paging and pull-to-refresh. onCreate inflates the
 * layout, wires the views, and selects the tab from the "subtab" extra (default 0). Selecting a
 * new tab clears the adapter and posts a delayed runnable. loadTopics sends a request for the
 * current tab and page, and its callback passes the result to showResult. The pull listener, the
 * callback and the runnable all take this activity and share its page counter and views through
 * the static accessors.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.adapter.TopicListAdapter;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.NetNotView;

import java.util.ArrayList;

import unnamed.MyTopicPullListener;
import unnamed.MyTopicSetRefreshingRunnable;
import unnamed.MyTopicTopicsCallback;

public class MyTopicActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = MyTopicActivity.class.getName();

	private AQuery query;
	private String title;
	private String userId;
	/**
	 * The page number is 1-based, and page 1 tells showResult to replace the list instead of
	 * appending to it.
	 */
	private int page = 1;
	/**
	 * Starting at -1 means the first selectTab always takes the change branch, and loadTopics does
	 * nothing until a real tab is chosen.
	 */
	private int tabIndex = -1;
	private NetNotView netNotView;
	private PullToRefreshListView listView;
	private TopicListAdapter topicAdapter;
	private BaseProtocol<TopicsResult> topicsProtocol;
	private TextView firstTab;
	private TextView secondTab;

	// Accessors used by the listener, callback and runnable classes
	public static int setPage(MyTopicActivity activity, int page) {
		activity.page = page;
		// Gives back the value passed in, which is now the current page.
		return page;
	}

	public static void loadTopics(MyTopicActivity activity) {
		activity.loadTopics();
	}

	public static void showResult(MyTopicActivity activity, TopicsResult result) {
		activity.showResult(result);
	}

	public static int nextPage(MyTopicActivity activity) {
		// Returns the current page and then increments it, so page 1 yields 1 and leaves 2 behind.
		return activity.page++;
	}

	public static PullToRefreshListView getListView(MyTopicActivity activity) {
		return activity.listView;
	}

	public static NetNotView getNetNotView(MyTopicActivity activity) {
		return activity.netNotView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView comes first because initDisplay looks up views inside this layout.
		setContentView(R.layout.mytopic);
		StatUtil.onEvent(this, "mytopic");
		this.query = new AQuery(this);

		// selectTab depends on firstTab, secondTab, topicAdapter and listView, which are all
		// assigned in initDisplay.
		initDisplay();
		Intent intent = getIntent();
		if (intent.hasExtra("subtab")) {
			// The extra is not range-checked, and an index outside 0 and 1 leads to an empty list
			// with no request.
			selectTab(intent.getIntExtra("subtab", 0));
		} else {
			selectTab(0);
		}
	}

	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// Falls back to the built-in heading when the title extra is null or empty.
		if (title == null || title.equals("")) {
			title = "我的回答";
		}
		userId = intent.getStringExtra("userid");
		// Without a usable userid extra, the list is for GlobalConstants.userid.
		if (userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		}
		query.id(R.id.head_text).getTextView().setText(title);
		query.id(R.id.head_back_btn).clicked(MyTopicActivity.this);

		netNotView = (NetNotView) query.id(R.id.net_not_show).getView();

		listView = (PullToRefreshListView) query.id(R.id.common_list_view).getView();
		// The empty view is shown by the list whenever the adapter has no rows, including right
		// after a tab switch clears it.
		listView.setEmptyView(View.inflate(this, R.layout.new_list_empty, null));
		topicAdapter = new TopicListAdapter(this, 0, new ArrayList<>(),
				this);
		listView.setAdapter(topicAdapter);
		// The pull listener gets this activity, and its paging goes through the static accessors.
		listView.setOnRefreshListener(new MyTopicPullListener(this));

		firstTab = query.id(R.id.subtab_1).getTextView();
		secondTab = query.id(R.id.subtab_2).getTextView();
		query.id(R.id.subtab_1).clicked(this);
		query.id(R.id.subtab_2).clicked(this);
	}

	private void loadTopics() {
		// Chooses the request by tab: mytopicsV2 for 0 and myreplyV2 for 1. Both take userId, the
		// page as a string and a fixed page size of "10", so page 4 sends "4" and "10". Other
		// indexes return early.
		if (tabIndex == 0) {
			topicsProtocol = LawbabyApi.mytopicsV2(userId, page + "",
					"10");
		} else if (tabIndex == 1) {
			topicsProtocol = LawbabyApi.myreplyV2(userId, page + "",
					"10");
		} else {
			return;
		}
		// A new callback per request carries the response back into showResult.
		topicsProtocol.callback((new MyTopicTopicsCallback(this)));
		topicsProtocol.execute(query, -1L);
	}

	private void showResult(TopicsResult result) {
		// On page 1 the old rows are dropped. On later pages, a null list or fewer than 10 topics
		// shows the all-loaded toast: page 2 with 10 topics shows none, and page 2 with 6 shows
		// it. The rows are appended either way.
		if (page == 1) {
			topicAdapter.clear();
		} else if (result.topics == null
				|| result.topics.size() < 10) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
		}
		// Only a non-empty topic list reaches the adapter.
		if (result.topics != null && result.topics.size() > 0) {
			topicAdapter.addAll(result.topics);
		}
	}

	private void selectTab(int tabIndex) {
		// Tab 0 uses the left blue drawable and tab 1 the right blue one, and the other tab
		// switches to a white drawable with coloured text. Other indexes skip restyling.
		if (tabIndex == 0) {
			firstTab.setBackgroundResource(R.drawable.btn_left_bg_blue);
			firstTab.setTextColor(Color.parseColor("#ffffff"));
			secondTab.setBackgroundResource(R.drawable.btn_middle_bg_white);
			secondTab.setTextColor(Color.parseColor("#1ba7cb"));
		} else if (tabIndex == 1) {
			secondTab.setBackgroundResource(R.drawable.btn_right_bg_blue);
			secondTab.setTextColor(Color.parseColor("#ffffff"));
			firstTab.setBackgroundResource(R.drawable.btn_left_bg_white);
			firstTab.setTextColor(Color.parseColor("#1ba7cb"));
		}
		// Clicking the current tab again changes nothing further. A new index is stored, the
		// adapter is cleared, and the runnable runs on the list view 300 ms later.
		if (tabIndex != this.tabIndex) {
			this.tabIndex = tabIndex;
			topicAdapter.clear();
			listView.postDelayed(new MyTopicSetRefreshingRunnable(this), 300L);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button calls SchemaUtil.goBack, and subtab_1 and subtab_2 select tabs 0 and 1.
		switch (v.getId()) {
		case R.id.head_back_btn:
			SchemaUtil.goBack(this);
			break;
		case R.id.subtab_1:
			selectTab(0);
			break;
		case R.id.subtab_2:
			selectTab(1);
			break;
		default:
			break;
		}
	}
}
