/*
 * Shows a paged, pull-to-refresh list of users filtered by the "label" intent extra. onCreate sets
 * up the views and adapter through initDisplay, then posts a UserListRefreshRunnable to run 300 ms
 * later. requestList asks LawbabyApi.userlabellist for the current page with a page size of 20 and
 * registers a UserListCallback. showResult merges the returned users into the adapter. The page
 * counter is shared state, and the listener, callback and runnable classes can reach it through
 * the static accessors.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.adapter.User4ListAdapter;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import unnamed.UserListCallback;
import unnamed.UserListRefreshListener;
import unnamed.UserListRefreshRunnable;

/**
 * 用户列表
 */
public class UserListActivity extends BaseActivity implements OnClickListener {
	private final String tag = UserListActivity.class.getName();

	public PullToRefreshListView listView;//下拉刷新上拉加载的listview
	public User4ListAdapter adapter;//列表Adapter

	/**
	 * Sent as a string in requestList; showResult treats page 1 as a fresh load that replaces the
	 * whole list.
	 */
	public int page = 1;//分页的页数
	public String label;//律师标签值

	private BaseProtocol<UserListResult> protocol;
	private AQuery aq;
	
	private NetNotView netNotView;
	private LoadingDialog loadingDialog;
	
	private String title;

	// Accessors for the listener, callback and runnable classes in the unnamed package
	public static PullToRefreshListView getListView(UserListActivity activity) { return activity.listView; }

	public static NetNotView getNetNotView(UserListActivity activity) { return activity.netNotView; }

	/**
	 * Returns the value just assigned, so a caller can set the page and use it in one expression.
	 */
	public static int setPage(UserListActivity activity, int page) { return activity.page = page; }

	/**
	 * Post-increment: returns the page before it advances; for example, when page is 2 the call
	 * returns 2 and leaves page at 3.
	 */
	public static int nextPage(UserListActivity activity) { return activity.page++; }

	public static void loadData(UserListActivity activity) { activity.requestList(); }

	public static void applyResult(UserListActivity activity, UserListResult result) { activity.showResult(result); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xnlawlist);
		StatUtil.onEvent(this, "userlist");

		aq = new AQuery(this);
		
		//加载所需元素
		initDisplay();
		
		//加载列表数据
		listView.postDelayed(new UserListRefreshRunnable(this), 300);
	}

	/**
	 *  加载所需元素
	 */
	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title == null || title.equals("")) {
			title = "找律师";
		}
		label = intent.getStringExtra("label");
		// A missing label becomes an empty string, so requestList passes a non-null label to the
		// API.
		if (label == null || label.equals("")) {
			label = "";
		}
		aq.id(R.id.title).getTextView().setText(title);
		aq.id(R.id.titleLeftLayout).clicked(UserListActivity.this);
		
		
		netNotView = (NetNotView) aq.id(R.id.nonetwork).getView();
		loadingDialog = (LoadingDialog) aq.id(R.id.loading).getView();
		listView = (PullToRefreshListView) aq.id(R.id.lawyer_listview).getView();
		// The inflated widget_empty view is shown by the list while the adapter has no rows.
		listView.setEmptyView(View.inflate(this, R.layout.widget_empty, null));
		
		adapter = new User4ListAdapter(UserListActivity.this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new UserListRefreshListener(this));
	}

	/**
	 * 获取数据
	 */
	public void requestList() {
		// The page size is fixed at "20" here, and showResult uses the same 20 to detect the last
		// page, so change both together.
		protocol = LawbabyApi.userlabellist(this.label, page + "", "20");
		protocol.callback(new UserListCallback(this));
		protocol.execute(aq, -1L);
	}

	/**
	 * 展示数据
	 * @param result 返回列表数据
	 */
	public void showResult(UserListResult result) {
		// On page 1 the adapter is cleared before adding, so a refresh replaces old rows. On later
		// pages, a null or short result (fewer than 20, for example 7) means there are no more
		// pages, so a toast reports that all data is loaded; those 7 rows are still appended
		// below.
		if (page == 1)
			adapter.clearItems();
		else if (result.users == null || result.users.size() < 20)
			CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
		// A null or empty list adds nothing, so an empty first page leaves the adapter empty and
		// the empty view shows.
		if (result.users != null && result.users.size() > 0)
			adapter.addItems(result.users);
				
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftLayout:
			SchemaUtil.goBack(this);
			break;
		default:
			break;
		}
	}
}
