/*
 * Lists the given user's customers in a pull-to-refresh list, twenty per page. initDisplay builds
 * the views, then a CustomerStartRefreshTask is posted to the list 300 ms later; that task,
 * CustomerRefreshListener and CustomerResultCallback drive loading only through the static
 * accessors at the bottom. requestCustomers sends the current page with a CustomerResultCallback,
 * and results reach renderUsers via applyUsers, which clears on page 1 and appends afterwards.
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
import com.torlavia.client.adapter.User3ListAdapter;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.NetNotView;

import unnamed.CustomerRefreshListener;
import unnamed.CustomerResultCallback;
import unnamed.CustomerStartRefreshTask;

public class MyCustomerActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = MyFollowActivity.class.getName();
	private AQuery query;

	private NetNotView netNotView;
	private PullToRefreshListView listView;

	private String title;
	private String userId;
	/**
	 * Page counter changed only through setPage and nextPage; the value 1 marks a fresh load.
	 */
	private int page = 1;

	private User3ListAdapter adapter;
	private BaseProtocol<UserListResult> protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mycustomer);

		query = new AQuery(this);
		initDisplay();

		// Posted on the list after initDisplay has assigned listView; the delay is 300 ms.
		listView.postDelayed(new CustomerStartRefreshTask(this), 300);
	}

	public void initDisplay() {
		Intent it = getIntent();
		title = it.getStringExtra("title");

		if (title == null || title.equals("")) {
			title = "我的客户";
		}
		userId = it.getStringExtra("userid");
		// A missing or empty userid extra falls back to the id held in GlobalConstants.
		if (userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		}

		query.id(R.id.toptitle).getTextView().setText(title);
		query.id(R.id.topback).clicked(this);
		netNotView = (NetNotView) query.id(R.id.net_notview).getView();
		listView = (PullToRefreshListView) query.id(R.id.listview).getView();
		listView.setEmptyView(View.inflate(this, R.layout.list_empty_view, null));

		adapter = new User3ListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CustomerRefreshListener(this));

	}

	private void requestCustomers() {
		// Requests the current page with a page size of 20, the same figure renderUsers compares
		// against.
		protocol = LawbabyApi.customers(userId, page + "", "20");
		protocol.callback(new CustomerResultCallback(this));
		protocol.execute(query, -1L);
	}

	private void renderUsers(UserListResult result) {
		// Page 1 replaces the list; later pages append, and a page with fewer than 20 users or
		// none shows the all-loaded toast, e.g. 20 users on page 2 shows nothing and adds all 20.
		if (page == 1) {
			adapter.clearItems();
		} else {
			if (result.users == null || result.users.size() < 20) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		// Null or empty results add nothing, so a cleared first page leaves the empty view
		// visible.
		if (result.users != null && result.users.size() > 0) {
			adapter.addItems(result.users);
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

	/** Static accessors for the helper classes in unnamed/. */
	public static PullToRefreshListView getListView(MyCustomerActivity a) { return a.listView; }
	public static NetNotView getNetNotView(MyCustomerActivity a) { return a.netNotView; }
	public static void reloadUsers(MyCustomerActivity a) { a.requestCustomers(); }
	public static void applyUsers(MyCustomerActivity a, UserListResult r) { a.renderUsers(r); }
	/**
	 * These two return nothing; nextPage advances the counter by exactly one per call.
	 */
	public static void setPage(MyCustomerActivity a, int page) { a.page = page; }
	public static void nextPage(MyCustomerActivity a) { a.page++; }
}
