/*
 * Shows the given user's comment topics in a pull-to-refresh list, twenty per page. onCreate
 * builds the views through initDisplay, then posts a CommentStartRefreshTask to the list 300 ms
 * later. That task, the refresh listener and the result callback reach the private page counter,
 * views and load methods only through the static accessors below. requestTopics sends the current
 * page to the server with a CommentResultCallback, and results come back through applyTopics into
 * renderTopics, which replaces the list on page 1 and appends on later pages.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import unnamed.CommentRefreshListener;
import unnamed.CommentResultCallback;
import unnamed.CommentStartRefreshTask;

public class MyCommentActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = MyCommentActivity.class.getName();
	private AQuery query;

	private NetNotView netNotView;
	private PullToRefreshListView listView;
	private String title;
	private String userId;
	/**
	 * 1-based page number sent with each request; renderTopics treats 1 as a fresh load that
	 * clears the list.
	 */
	private int page = 1;

	private TopicListAdapter adapter;
	private BaseProtocol<TopicsResult> protocol;

	// Accessors for the listener, callback and runnable classes in the unnamed package
	public static PullToRefreshListView getListView(MyCommentActivity activity) { return activity.listView; }

	public static NetNotView getNetNotView(MyCommentActivity activity) { return activity.netNotView; }

	/**
	 * Assigns the page and returns the new value.
	 */
	public static int setPage(MyCommentActivity activity, int page) { return activity.page = page; }

	/**
	 * Post-increment: returns the page number before the increase, e.g. 2 when page goes from 2 to
	 * 3.
	 */
	public static int nextPage(MyCommentActivity activity) { return activity.page++; }

	public static void reloadTopics(MyCommentActivity activity) { activity.requestTopics(); }

	public static void applyTopics(MyCommentActivity activity, TopicsResult result) { activity.renderTopics(result); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mycomment);
		StatUtil.onEvent(this, "mycomment");
		query = new AQuery(this);
		initDisplay();

		// Must run after initDisplay, because listView is only assigned there.
		listView.postDelayed(new CommentStartRefreshTask(this), 300);
	}

	public void initDisplay() {
		Intent it = getIntent();
		title = it.getStringExtra("title");

		// A null or empty extra falls back to a default title, and below to the signed-in user's
		// id in GlobalConstants.
		if (title == null || title.equals("")) {
			title = "我的评论";
		}
		userId = it.getStringExtra("userid");
		if (userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		}

		query.id(R.id.toptitle).getTextView().setText(title);
		query.id(R.id.topback).clicked(this);
		netNotView = (NetNotView) query.id(R.id.net_notview).getView();
		listView = (PullToRefreshListView) query.id(2131361913).getView();
		listView.setEmptyView(View.inflate(this, R.layout.list_empty_view, null));

		adapter = new TopicListAdapter(this, 0, new ArrayList<>(), this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CommentRefreshListener(this));
	}

	private void requestTopics() {
		// Page and page size go as strings; the size 20 must match the short-page threshold in
		// renderTopics.
		protocol = LawbabyApi.mycomments(userId, page + "", "20");
		protocol.callback(new CommentResultCallback(this));
		protocol.execute(query, -1L);
	}

	private void renderTopics(TopicsResult result) {
		if (page == 1) {
			adapter.clear();
		} else {
			// A short page means the server has no more, e.g. page 3 returning 12 topics shows the
			// all-loaded toast and still appends the 12.
			if (result.topics == null || result.topics.size() < 20) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		// On page 1 with null or no topics the list stays cleared, so the empty view set in
		// initDisplay shows.
		if (result.topics != null && result.topics.size() > 0) {
			adapter.addAll(result.topics);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.topback:// 顶部栏返回按钮
			SchemaUtil.goBack(this);
			break;
		}
	}
}
