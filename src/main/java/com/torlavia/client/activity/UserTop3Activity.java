/*
 * Shows a paged pull-to-refresh list with two tabs, loaded through LawbabyApi.userTopV2. Tab 0
 * requests user type 0 with the sort tag from the preference popup, and tab 1 requests user type 1
 * with the sort fixed at "0". The criteria button that opens the popup is visible only on tab 0.
 * Tab changes and PreferenceEvent2 events clear the adapter and post a refresh task 300 ms later.
 * Outside helper classes built with this activity reach page, loadUsers and showUsers through the
 * static accessors.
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
import com.torlavia.client.adapter.UserListAdapter;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.event.PreferenceEvent2;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.PreferencePopupWindow2;

import de.greenrobot.event.EventBus;

import unnamed.UserTop3RefreshListener;
import unnamed.UserTop3DelayedRefreshTask;
import unnamed.UserTop3ListCallback;
import unnamed.UserTop3StartRefreshTask;

public class UserTop3Activity extends BaseActivity implements View.OnClickListener {

	private AQuery aq;
	private final String className = UserTop3Activity.class.getName();
	private PullToRefreshListView listView;
	private BaseProtocol<UserListResult> listProtocol;
	private NetNotView netNotView;
	private LinearLayout tabContainer;
	private LoadingDialog loadingDialog;
	private int offset = 0;
	private int pageSize = 3;
	private UserListAdapter adapter;
	/**
	 * -1 means no tab has been chosen yet, so the first selectTab call always counts as a change
	 * and triggers a load.
	 */
	private int selectedTab = -1;
	private TextView tabFirst;
	private TextView tabSecond;
	private int page = 1;
	/**
	 * Indexed by selectedTab: tab 0 sends user type 0 and tab 1 sends user type 1.
	 */
	private int[] userTypes = new int[] { 0, 1 };
	/**
	 * Kept across tab switches but sent only while tab 0 is selected.
	 */
	private int sortTag = 0;

	// Accessors for the listener, callback and task classes in the unnamed package
	public static PullToRefreshListView getListView(UserTop3Activity activity) { return activity.listView; }

	public static NetNotView getNetNotView(UserTop3Activity activity) { return activity.netNotView; }

	public static int setPage(UserTop3Activity activity, int page) { return activity.page = page; }

	/**
	 * Post-increment returns the page before advancing; for example, page 1 returns 1 and leaves
	 * 2.
	 */
	public static int nextPage(UserTop3Activity activity) { return activity.page++; }

	public static void loadUsers(UserTop3Activity activity) { activity.loadUsers(); }

	public static void showUsers(UserTop3Activity activity, UserListResult result) { activity.showUsers(result); }
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_top3_list);
		// Paired with unregister in onDestroy, so that onEventMainThread receives PreferenceEvent2
		// only while the activity lives.
		EventBus.getDefault().register(this);
		aq = new AQuery(this);
		initDisplay();
	}

	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title == null || title.equals(""))
			title = "更多律师";
		aq.id(R.id.bt_title).getTextView().setText(title);
		aq.id(R.id.bt_back).clicked(this);
		aq.id(R.id.bt_criteria).clicked(this);

		netNotView = (NetNotView) aq.id(R.id.network_error).getView();
		loadingDialog = (LoadingDialog) aq.id(R.id.loading_dialog).getView();

		tabContainer = (LinearLayout) aq.id(R.id.tab_container).getView();
		listView = (PullToRefreshListView) aq.id(R.id.pull_lawyers)
				.getView();
		listView.setEmptyView(View.inflate(this, R.layout.list_listnodata, null));
		adapter = new UserListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new UserTop3RefreshListener(UserTop3Activity.this));
		tabFirst = aq.id(R.id.tab_first).getTextView();

		tabSecond = aq.id(R.id.tab_second).getTextView();

		aq.id(R.id.tab_first).clicked(this);
		aq.id(R.id.tab_second).clicked(this);
		// The "subtab" extra must be 0 or 1, because loadUsers indexes userTypes with selectedTab.
		if (intent.hasExtra("subtab")) {
			selectTab(intent.getIntExtra("subtab", 0));
		} else {
			selectTab(0);
		}
	}

	/**
	 * Besides the colors, this toggles the criteria button: visible on tab 0 and gone on tab 1.
	 * The sort popup is therefore reachable only where sortTag is actually sent.
	 */
	private void selectTab(int selected) {
		if (selected == 0) {
			tabFirst.setBackgroundColor(Color.parseColor("#1ba7cb"));
			tabFirst.setTextColor(Color.parseColor("#ffffff"));
			tabSecond.setBackgroundResource(R.drawable.ring_button_blue);
			tabSecond.setTextColor(Color.parseColor("#1ba7cb"));
			aq.id(R.id.bt_criteria).visibility(View.VISIBLE);
		} else if (selected == 1) {
			tabSecond.setBackgroundColor(Color.parseColor("#1ba7cb"));
			tabSecond.setTextColor(Color.parseColor("#ffffff"));
			tabFirst.setBackgroundResource(R.drawable.ring_button_blue);
			tabFirst.setTextColor(Color.parseColor("#1ba7cb"));
			aq.id(R.id.bt_criteria).visibility(View.GONE);
		}
		// Only a real change clears the rows and schedules a reload 300 ms later; selecting the
		// current tab again just repaints it.
		if (selected != selectedTab) {
			selectedTab = selected;
			adapter.clearItems();
			listView.postDelayed(new UserTop3DelayedRefreshTask(UserTop3Activity.this), 300);
		}
	}

	private void loadUsers() {
		// Tab 1 always sends sort "0", so a sortTag set earlier takes effect only when tab 0 is
		// selected again.
		if (selectedTab == 1) {
			listProtocol = LawbabyApi.userTopV2(userTypes[selectedTab] + "",
					"0", page + "", 10 + "");
		} else {
			listProtocol = LawbabyApi.userTopV2(userTypes[selectedTab] + "",
					sortTag + "", page + "", 10 + "");
		}
		listProtocol.callback(new UserTop3ListCallback(UserTop3Activity.this));
		listProtocol.execute(aq, -1);
	}

	private void showUsers(UserListResult result) {
		if (page == 1) {
			adapter.clearItems();
		}
		// Fewer than 10 rows, or none, means the last page was reached. For example, 4 rows are
		// appended and the toast shows, while 10 rows are appended silently.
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
			new PreferencePopupWindow2(UserTop3Activity.this).showAtLocation(
					aq.id(R.id.bt_criteria).getView(), Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * An event received while tab 1 is showing still clears and reloads the list, but the tab 1
	 * request does not use the new sortTag.
	 */
	public void onEventMainThread(PreferenceEvent2 event) {
		if (event != null) {
			sortTag = event.tag;
			adapter.clearItems();
			listView.postDelayed(new UserTop3StartRefreshTask(UserTop3Activity.this), 300);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
