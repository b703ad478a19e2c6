/*
 * Shows a paged pull-to-refresh ranking list with two tabs. Each tab maps to a user type sent to
 * LawbabyApi.userTopV2, along with a sort tag chosen in a preference popup. Selecting a different
 * tab, or receiving a PreferenceEvent2 through EventBus, clears the adapter and posts a refresh
 * task 300 ms later. The refresh listener, tasks and list callback are separate classes built with
 * this activity; the static accessors let them change page and call loadUsers and showUsers. Page
 * 1 replaces the rows, and later pages append to them.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.adapter.User4ListAdapter;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.event.PreferenceEvent2;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.PreferencePopupWindow2;

import de.greenrobot.event.EventBus;

import unnamed.UserTop2RefreshListener;
import unnamed.UserTop2StartRefreshTask;
import unnamed.UserTop2ListCallback;
import unnamed.UserTop2DelayedRefreshTask;

public class UserTop2Activity extends BaseActivity implements View.OnClickListener {

	private AQuery aq;
	private final String className = UserTop2Activity.class.getName();
	private PullToRefreshListView listView;
	private BaseProtocol<UserListResult> listProtocol;
	private NetNotView netNotView;
	private LinearLayout tabContainer;
	private LoadingDialog loadingDialog;
	private int offset = 0;
	private int pageSize = 3;
	private User4ListAdapter adapter;
	/**
	 * -1 means no tab has been chosen yet, so the first selectTab call always counts as a change
	 * and triggers a load.
	 */
	private int selectedTab = -1;
	private TextView tabFirst;
	private TextView tabSecond;
	/**
	 * 1-based page number sent to the server; showUsers clears the list when it is 1.
	 */
	private int page = 1;
	/**
	 * Indexed by selectedTab: tab 0 requests user type 2 and tab 1 requests user type 0.
	 */
	private int[] userTypes = { 2, 0 };
	/**
	 * Set from PreferenceEvent2.tag and sent as the sort parameter.
	 */
	private int sortTag = 0;

	// Accessors for the listener, callback and task classes in the unnamed package
	public static PullToRefreshListView getListView(UserTop2Activity activity) { return activity.listView; }

	public static NetNotView getNetNotView(UserTop2Activity activity) { return activity.netNotView; }

	/**
	 * Returns the value just assigned.
	 */
	public static int setPage(UserTop2Activity activity, int page) { return activity.page = page; }

	/**
	 * Post-increment returns the page before advancing; for example, page 1 returns 1 and leaves
	 * 2.
	 */
	public static int nextPage(UserTop2Activity activity) { return activity.page++; }

	public static void loadUsers(UserTop2Activity activity) { activity.loadUsers(); }

	public static void showUsers(UserTop2Activity activity, UserListResult result) { activity.showUsers(result); }
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_top2_list);
		// Paired with unregister in onDestroy; registering lets onEventMainThread receive posted
		// PreferenceEvent2 events.
		EventBus.getDefault().register(this);
		aq = new AQuery(this);
		initDisplay();
	}

	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title == null || title.equals(""))
			title = "排行榜";
		aq.id(R.id.bt_title).getTextView().setText(title);
		aq.id(R.id.bt_back).clicked(this);
		aq.id(R.id.bt_criteria).clicked(this);

		netNotView = (NetNotView) aq.id(R.id.network_error).getView();
		loadingDialog = (LoadingDialog) aq.id(R.id.loading_dialog).getView();

		tabContainer = (LinearLayout) aq.id(R.id.tab_container).getView();
		listView = (PullToRefreshListView) aq.id(R.id.pull_lawyers)
				.getView();
		listView.setEmptyView(View.inflate(this, R.layout.list_listnodata,
				null));
		adapter = new User4ListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new UserTop2RefreshListener(UserTop2Activity.this));
		tabFirst = aq.id(R.id.tab_first).getTextView();
		tabSecond = aq.id(R.id.tab_second).getTextView();
		aq.id(R.id.tab_first).clicked(this);
		aq.id(R.id.tab_second).clicked(this);
		// The "subtab" extra picks the starting tab. It must be 0 or 1, because loadUsers indexes
		// userTypes with selectedTab.
		if (intent.hasExtra("subtab")) {
			selectTab(intent.getIntExtra("subtab", 0));
		} else {
			selectTab(0);
		}
	}

	/**
	 * Restyles both tabs for 0 or 1 first, so clicking the current tab again only repaints. A
	 * changed tab is recorded, its old rows are cleared, and a refresh task is posted after 300
	 * ms.
	 */
	private void selectTab(int selected) {
		if (selected == 0) {
			tabFirst.setBackgroundResource(R.drawable.tab_left_selected);
			tabFirst.setTextColor(Color.parseColor("#ffffff"));
			tabSecond.setBackgroundResource(R.drawable.tab_right_unselected);
			tabSecond.setTextColor(Color.parseColor("#1ba7cb"));
		} else if (selected == 1) {
			tabSecond.setBackgroundResource(R.drawable.tab_right_selecetd);
			tabSecond.setTextColor(Color.parseColor("#ffffff"));
			tabFirst.setBackgroundResource(R.drawable.tab_left_unselected);
			tabFirst.setTextColor(Color.parseColor("#1ba7cb"));
		}
		if (selected != selectedTab) {
			selectedTab = selected;
			adapter.clearItems();
			listView.postDelayed(new UserTop2StartRefreshTask(UserTop2Activity.this), 300);
		}
	}

	private void loadUsers() {
		// The page size is fixed at 10, which matches the below-10 check in showUsers that detects
		// the last page.
		listProtocol = LawbabyApi.userTopV2(userTypes[selectedTab] + "",
				sortTag + "", page + "", 10 + "");
		listProtocol.callback(new UserTop2ListCallback(UserTop2Activity.this));
		listProtocol.execute(aq, -1);
	}

	private void showUsers(UserListResult result) {
		if (page == 1) {
			adapter.clearItems();
		}
		// A short page, including an empty or missing list, is treated as the end and toasted. For
		// example, 7 rows are appended and toasted, while 10 rows are appended silently.
		if (result.users == null || result.users.size() < 10) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
		}
		if (result.users != null && result.users.size() > 0) {
			adapter.addItems(result.users);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:// 返回按钮
            SchemaUtil.goBack(this);
			break;
		case R.id.tab_first:
			selectTab(0);
			break;
		case R.id.tab_second:
			selectTab(1);
			break;
		case R.id.bt_criteria:
			new PreferencePopupWindow2(UserTop2Activity.this).showAtLocation(
					aq.id(R.id.bt_criteria).getView(), Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * EventBus delivers this on the main thread. A new sort tag restarts the list the same way a
	 * tab change does; page is not reset here.
	 */
	public void onEventMainThread(PreferenceEvent2 event) {
		if (event != null) {
			sortTag = event.tag;
			adapter.clearItems();
			listView.postDelayed(new UserTop2DelayedRefreshTask(UserTop2Activity.this), 300);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
