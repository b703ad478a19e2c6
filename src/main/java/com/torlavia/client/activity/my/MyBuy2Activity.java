/*
 * Shows a paged income history for a user, with a summary header of the total, settled and pending
 * amounts above a pull-to-refresh list. initDisplay shows the loading dialog, hides the header,
 * and wires up the list, the refresh listener and a BillingLinkClickListener; onCreate then posts
 * a Buy2StartRefreshTask to run 300 ms later. fetchAccounts asks LawbabyApi.myaccincomingV2 for
 * the current page with a size of 10 and passes the reply to Buy2ResultCallback. appendAccounts
 * closes the dialog, fills the header on page 1 and appends rows, using the page field that the
 * static accessors expose.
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

import unnamed.Buy2RefreshListener;
import unnamed.Buy2ResultCallback;
import unnamed.Buy2StartRefreshTask;
import unnamed.BillingLinkClickListener;

public class MyBuy2Activity extends BaseActivity implements View.OnClickListener {
	private final String tag = MyBuyActivity.class.getName();
	
	private AQuery query;
	private NetNotView netNotView;
	private LoadingDialog loadingDialog;
	private BuyListAdapter adapter;
	private BaseProtocol<AccountResult> protocol;
	private View headerView;
	private PullToRefreshListView listView;
	
	private int page = 1;
	private String title;
	private String userId;

	public static void bindAccounts(MyBuy2Activity myBuy2Activity, AccountResult obj) {
		myBuy2Activity.appendAccounts(obj);
	}

	public static void triggerFetch(MyBuy2Activity myBuy2Activity) {
		myBuy2Activity.fetchAccounts();
	}

	public static NetNotView getNetNotView(MyBuy2Activity myBuy2Activity) {
		return myBuy2Activity.netNotView;
	}

	public static PullToRefreshListView getListView(MyBuy2Activity myBuy2Activity) {
		return myBuy2Activity.listView;
	}

	/**
	 * Returns the page before advancing it: page 1 yields 1 and leaves 2.
	 */
	public static int takeNextPage(MyBuy2Activity myBuy2Activity) {
		return myBuy2Activity.page++;
	}

	public static int setPage(MyBuy2Activity myBuy2Activity, int n) {
		return myBuy2Activity.page = n;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_my_buy2);
		
		StatUtil.onEvent(this, "buylist2");
		
		query = new AQuery(this);
		initDisplay();

		listView.postDelayed(new Buy2StartRefreshTask(this), 300);
	}

	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title == null || title.equals("")) {
			title = "收入明细";
		}
		
		userId = intent.getStringExtra("userid");
		// Both branches end with the same title; a non-empty userid extra only changes which user
		// is queried, and it overrides any title extra.
		if (userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		} else {
			title = "收入明细";
		}
		query.id(R.id.tv_appTitle).getTextView().setText(title);
		query.id(R.id.back).clicked(this);
		
		loadingDialog = (LoadingDialog) query.id(R.id.dialog).getView();
		// The dialog stays up until a reply reaches appendAccounts, which cancels it.
		loadingDialog.show();

		netNotView = (NetNotView) query.id(R.id.netnot_view).getView();
		listView = (PullToRefreshListView) query.id(R.id.list_buy)
				.getView();
		listView.setEmptyView(View.inflate(MyBuy2Activity.this,
				R.layout.common_nodata, null));
		
		headerView = LayoutInflater.from(this).inflate(R.layout.layout_consult_summary, null);
		listView.getRefreshableView().addHeaderView(headerView);
		// The header stays hidden until showSummary receives page 1, so no blank summary shows
		// while loading.
		headerView.setVisibility(View.GONE);
		
		adapter = new BuyListAdapter(MyBuy2Activity.this, 0,
				new ArrayList<>());

		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new Buy2RefreshListener(this));

		query.id(R.id.link_popwin).clicked(new BillingLinkClickListener(this));
	}

	private void fetchAccounts() {
		// The page size of 10 matches the final-page check in appendAccounts.
		protocol = LawbabyApi.myaccincomingV2(userId, page + "", 10 + "");
		protocol.callback(new Buy2ResultCallback(this));
		protocol.execute(query, -1L);
	}

	private void appendAccounts(AccountResult result) {
		loadingDialog.cancel();
		// Only page 1 clears rows and refreshes the summary; for example, page 2 with 6 records
		// appends them and shows the all-loaded toast.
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

	private void showSummary(AccountResult result) {
		headerView.setVisibility(View.VISIBLE);
		query.id(R.id.buy_total).text(result.total);
		// total is shown as it arrives, while settle and pending get fixed label prefixes.
		query.id(R.id.incoming_detail_settle).text("已结算  " + result.settle);
		query.id(R.id.incoming_detail_pending).text("待结算  " + result.pending);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			SchemaUtil.goBack(MyBuy2Activity.this);
			break;
		default:
			break;
		}
	}
}
