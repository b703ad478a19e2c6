/*
 * Shows a paged expense history for a user, with a header holding the total above a
 * pull-to-refresh list. initDisplay shows the loading dialog, adds a hidden summary header, and
 * wires up the list and the refresh listener; onCreate then posts a BuyStartRefreshTask to run 300
 * ms later. fetchAccounts requests the current page with a size of 10 from
 * LawbabyApi.myaccextendV2 and hands the reply to BuyResultCallback. appendAccounts closes the
 * dialog, fills the header on page 1 and appends rows. Static accessors expose the page counter,
 * the list and the NetNotView outside the class.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.adapter.BuyListAdapter;
import com.torlavia.client.bean.AccountResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import java.util.ArrayList;

import unnamed.BuyRefreshListener;
import unnamed.BuyResultCallback;
import unnamed.BuyStartRefreshTask;

public class MyBuyActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = MyBuyActivity.class.getName();
	private AQuery query;
	private NetNotView netNotView;
	private BaseProtocol<AccountResult> protocol;
	private LoadingDialog loadingDialog;
	private View headerView;
	private PullToRefreshListView listView;
	private BuyListAdapter adapter;
	private int page = 1;
	private String title;
	private String userId;

	public static void bindAccounts(MyBuyActivity myBuyActivity, AccountResult obj) {
		myBuyActivity.appendAccounts(obj);
	}

	public static void triggerFetch(MyBuyActivity myBuyActivity) {
		myBuyActivity.fetchAccounts();
	}

	public static NetNotView getNetNotView(MyBuyActivity myBuyActivity) {
		return myBuyActivity.netNotView;
	}

	public static PullToRefreshListView getListView(MyBuyActivity myBuyActivity) {
		return myBuyActivity.listView;
	}

	/**
	 * Returns the page before incrementing it, so page 3 yields 3 and leaves 4.
	 */
	public static int takeNextPage(MyBuyActivity myBuyActivity) {
		return myBuyActivity.page++;
	}

	public static int setPage(MyBuyActivity myBuyActivity, int n) {
		return myBuyActivity.page = n;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_my_buy);
		
		StatUtil.onEvent(this, "buylist");
		
		query = new AQuery(this);
		initDisplay();

		listView.postDelayed(new BuyStartRefreshTask(this), 300);
	}

	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title == null || title.equals("")) {
			title = "支出明细";
		}
		
		userId = intent.getStringExtra("userid");
		// Both branches end with the same title; a non-empty userid extra only switches the
		// queried user away from GlobalConstants.userid.
		if (userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		} else {
			title = "支出明细";
		}
		query.id(R.id.tv_appTitle).getTextView().setText(title);
		query.id(R.id.back).clicked(this);
		
		loadingDialog = (LoadingDialog) query.id(R.id.dialog).getView();
		// The dialog stays visible until appendAccounts cancels it on the first reply.
		loadingDialog.show();

		netNotView = (NetNotView) query.id(R.id.netnot_view).getView();
		listView = (PullToRefreshListView) query.id(R.id.list_buy)
				.getView();
		listView.setEmptyView(View.inflate(MyBuyActivity.this,
				R.layout.common_nodata, null));
		
		headerView = LayoutInflater.from(this).inflate(R.layout.layout_buy_summary, null);
		listView.getRefreshableView().addHeaderView(headerView);
		// The header is hidden until showSummary receives page 1, so no empty total is shown while
		// loading.
		headerView.setVisibility(View.GONE);
		
		adapter = new BuyListAdapter(MyBuyActivity.this, 0,
				new ArrayList<>());

		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new BuyRefreshListener(this));
	}

	private void fetchAccounts() {
		// The size 10 sent here is the same threshold appendAccounts uses to decide that the last
		// page was reached.
		protocol = LawbabyApi.myaccextendV2(userId, page + "", 10 + "");
		protocol.callback(new BuyResultCallback(this));
		protocol.execute(query, -1L);
	}

	private void appendAccounts(AccountResult result) {
		loadingDialog.cancel();
		// Example: page 1 clears old rows and refreshes the total; page 2 with 4 records appends
		// them and shows the all-loaded toast; a full page of 10 is appended with no toast.
		if (page == 1) {
			adapter.clear();
			showSummary(result);
		} else {
			if (result.result == null || result.result.size() < 10) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		if (result.result != null && result.result.size() > 0) {
			adapter.addAll(result.result);
		}
	}

	/**
	 * Unlike the income screen, this header shows only result.total.
	 */
	private void showSummary(AccountResult result) {
		headerView.setVisibility(View.VISIBLE);
		query.id(R.id.buy_total).text(result.total);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			SchemaUtil.goBack(MyBuyActivity.this);
			break;
		default:
			break;
		}
	}
}
