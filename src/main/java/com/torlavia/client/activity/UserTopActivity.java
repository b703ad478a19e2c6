/*
 * Shows a three-tab ranking list in which each tab has its own adapter, created on first visit,
 * and its own page counter. Switching tabs therefore keeps each tab's rows and position. The "tab"
 * intent extra picks the starting tab. selectTab logs a stat event, swaps in that tab's adapter
 * and loads through LawbabyApi.topsV3 with the tab's category id. Tab click listeners, the refresh
 * listener and the list callback are separate classes given this activity, and the static
 * accessors expose pages, currentTab, selectTab, loadUsers and showUsers to them.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserTopRefreshListener;
import unnamed.UserTopTabClickListener;
import unnamed.UserTopStartRefreshTask;
import unnamed.UserTopListCallback;

public class UserTopActivity extends BaseActivity implements View.OnClickListener {

	private AQuery aq;
	private final String className = UserTopActivity.class.getName();
	private PullToRefreshListView listView;
	private BaseProtocol<UserListResult> listProtocol;
	private NetNotView netNotView;
	private LinearLayout tabContainer;
	private LoadingDialog loadingDialog;

	/**
	 * 1-based number of the shown tab, where 0 means none yet; adapters and pages are indexed with
	 * the 0-based currentTab - 1.
	 */
	private int currentTab = 0;
	/**
	 * Keyed by 0-based tab index; an entry is added the first time its tab is selected.
	 */
	private Map<Integer, UserListAdapter> adapters;
	private int tabCount = 3;
	private String title;
	private String tab;
	/**
	 * Per-tab 1-based page numbers; showUsers clears a tab's rows when its page is 1.
	 */
	private int[] pages = new int[] { 1, 1, 1 };
	/**
	 * Category id sent for each tab: index 0 sends 1, index 1 sends 2 and index 2 sends 3.
	 */
	private int[] categoryIds = new int[] { 1, 2, 3 };

	// Accessors for the listener, callback and task classes in the unnamed package
	public static PullToRefreshListView getListView(UserTopActivity activity) { return activity.listView; }

	public static NetNotView getNetNotView(UserTopActivity activity) { return activity.netNotView; }

	/**
	 * Returns the live array, so changes made through it change the pages this activity requests.
	 */
	public static int[] getPages(UserTopActivity activity) { return activity.pages; }

	public static int getCurrentTab(UserTopActivity activity) { return activity.currentTab; }

	public static void loadUsers(UserTopActivity activity) { activity.loadUsers(); }

	public static void selectTab(UserTopActivity activity, int selected) { activity.selectTab(selected); }

	public static void showUsers(UserTopActivity activity, UserListResult result) { activity.showUsers(result); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_top_list);
		aq = new AQuery(this);
		initDisplay();
	}

	public void initDisplay() {
		Intent i = this.getIntent();
		title = i.getStringExtra("title");
		if (title == null || title.equals(""))
			title = "律师排行榜";
		tab = i.getStringExtra("tab");
		// The extra is 1-based and defaults to "1". It must be a decimal integer, because
		// Integer.valueOf below throws NumberFormatException otherwise.
		if (tab == null || tab.equals(""))
			tab = "1";
		aq.id(R.id.bt_title).getTextView().setText(title);
		aq.id(R.id.bt_back).clicked(this);

		netNotView = (NetNotView) aq.id(R.id.network_error).getView();
		loadingDialog = (LoadingDialog) aq.id(R.id.loading_dialog).getView();

		tabContainer = (LinearLayout) aq.id(R.id.tab_container).getView();
		listView = (PullToRefreshListView) aq.id(R.id.pull_lawyers)
				.getView();
		listView.setEmptyView(View.inflate(this, R.layout.list_listnodata, null));
		adapters = new HashMap<Integer, UserListAdapter>();
		listView.setOnRefreshListener(new UserTopRefreshListener(UserTopActivity.this));
		// Treats the first tabCount children of tabCount's container as the tabs; each listener
		// receives its 0-based index.
		for (int idx = 0; idx < tabCount; idx++) {
			tabContainer.getChildAt(idx).setOnClickListener(new UserTopTabClickListener(UserTopActivity.this, idx));
		}
		selectTab(Integer.valueOf(tab) - 1);
	}

	private void selectTab(int selected) {
		// Logged before the range check, so an out-of-range request is logged with its unclamped
		// number.
		StatUtil.onEvent(this, "usertop" + (selected + 1));
		int selected_ = selected + 1;
		// Anything past the last tab wraps to the first. For example, extra "5" gives selected 4
		// and selected_ 5, which becomes index 0 and tab 1. Extra "0" gives selected_ 0, equal to
		// the initial currentTab, so nothing loads.
		if (selected_ > tabCount) {
			selected_ = 1;
			selected = 0;
		}
		if (selected_ != currentTab) {
			UserListAdapter adapter = adapters.get(selected);
			// A first visit creates the adapter and also posts a refresh task 300 ms later, in
			// addition to the loadUsers call below. A later visit reattaches the stored adapter
			// along with its rows.
			if (adapter == null) {
				adapter = new UserListAdapter(this);
				adapters.put(selected, adapter);
				listView.setAdapter(adapter);
				listView.postDelayed(new UserTopStartRefreshTask(UserTopActivity.this), 300);
			} else {
				listView.setAdapter(adapter);
			}

			// Must be set before loadUsers, which reads the category id and page through
			// currentTab.
			currentTab = selected_;
			loadUsers();
		}

		// Each of the first tabCount children must be a TextView for this cast; only the selected
		// index gets the selected color.
		for (int idx = 0; idx < tabCount; idx++) {
			((TextView) tabContainer.getChildAt(idx))
					.setTextColor(getResources().getColor(
							idx == selected ? R.color.lawyer_selected
									: R.color.lawyer_unselected));
		}
	}

	private void loadUsers() {
		// Page size is fixed at 10, matching the below-10 end-of-list check in showUsers.
		listProtocol = LawbabyApi.topsV3(categoryIds[currentTab - 1] + "",
				pages[currentTab - 1] + "", 10 + "");
		listProtocol.callback(new UserTopListCallback(UserTopActivity.this));
		listProtocol.execute(aq, -1);
	}

	private void showUsers(UserListResult result) {
		// Applies to whichever tab is current when the reply arrives; page 1 replaces that tab's
		// rows and other pages append.
		if (pages[currentTab - 1] == 1) {
			adapters.get(currentTab - 1).clearItems();
		}
		if (result.users == null || result.users.size() < 10) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
		}
		if (result.users != null && result.users.size() > 0) {
			adapters.get(currentTab - 1).addItems(result.users);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:// 返回按钮
			SchemaUtil.goBack(this);
			break;

		default:
			break;
		}
	}
}
