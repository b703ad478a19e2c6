/*
 * Shows a pull-to-refresh list of advisers under a banner header, and lets the user pick one
 * adviser and enter a VIP code before moving on to MyAdviserActivity. onCreate registers with
 * EventBus and builds the views, and initViews ends by sending the first request. loadAdvisers
 * hands the reply to an AdvisersCallback, while showData and loadBanner fill the adapter and the
 * header image. The page field is exposed through static accessors, and showData reads it to
 * decide between replacing and appending rows. Row checkboxes feed clearCheckBox, which keeps one
 * selected adviser for vipbuy to check.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.activity.UserTop3Activity;
import com.torlavia.client.adapter.UserVipListAdapter;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView.GetDataListener;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvisersCallback;
import unnamed.MyAdviserVipPullListener;

public class MyAdviserVipActivity extends BaseActivity implements
		View.OnClickListener, GetDataListener {

	private AQuery query;
	EditText vipCodeInput; // VIP购买码的输入框
	private View headerView;
	private PullToRefreshListView listView;
	private UserVipListAdapter adapter;
	private LoadingDialog loadingDialog;
	private List<UserResult_User> advisers = new ArrayList<UserResult_User>();
	private BaseProtocol<AdvisersResult> protocol;
	UserResult_User selectedAdviser; // 当前选中的律师
	/**
	 * Only showData reads this, to spot a short final page; the request itself sends no size.
	 */
	private int pageSize = 10;
	private int page = 1;
	private int pendingCount = 0;
	private int loadCount = 0;

	/**
	 * Static entry points like this one let code outside the class call the private loadBanner and
	 * loadAdvisers methods and reach private fields.
	 */
	public static void bindBanner(MyAdviserVipActivity activity, AdvisersResult advisersResult) {
		activity.loadBanner(advisersResult);
	}

	public static void requestAdvisers(MyAdviserVipActivity activity, boolean show) {
		activity.loadAdvisers(show);
	}

	public static PullToRefreshListView getListView(MyAdviserVipActivity activity) {
		return activity.listView;
	}

	public static LoadingDialog getLoadingDialog(MyAdviserVipActivity activity) {
		return activity.loadingDialog;
	}

	/**
	 * Returns the page number before advancing it: with page at 1 the call returns 1 and leaves
	 * page at 2.
	 */
	public static int takeNextPage(MyAdviserVipActivity activity) {
		return activity.page++;
	}

	public static int setPage(MyAdviserVipActivity activity, int p) {
		activity.page = p;
		return p;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_adviservip);
		// This registration pairs with the unregister in onDestroy, so the bus stops holding this
		// activity once it is destroyed.
		EventBus.getDefault().register(this);
		query = new AQuery(this);
		initViews();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread for each posted RefreshTopicFragmentEvent; page is
	 * reset to 1 first so that showData replaces the rows instead of appending to them.
	 */
	public void onEventMainThread(RefreshTopicFragmentEvent event) {
		page = 1;
		loadAdvisers(true);
	}

	private void initViews() {
		query.id(R.id.back).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		query.id(R.id.buy_vip).clicked(this);
		vipCodeInput = (EditText) getViewById(R.id.vip_code);
		listView = (PullToRefreshListView) getViewById(R.id.listview);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_loginseek, null);
		// The header is added before setAdapter below, since older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.getRefreshableView().addHeaderView(headerView);

		loadingDialog = (LoadingDialog) getViewById(R.id.dialog);
		loadingDialog.setVisibility(View.VISIBLE);
		adapter = new UserVipListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyAdviserVipPullListener(this));
		loadAdvisers(true);
	}

	/**
	 * Each call builds a new protocol and replaces the one held in the field; the request carries
	 * no page value, so paging only changes how showData merges the reply.
	 */
	private void loadAdvisers(boolean show) {
		protocol = LawbabyApi.getAdvisersVipeV21();
		protocol.callback(new AdvisersCallback(this, show));
		protocol.execute(query, -1L);
	}

	public void showData(AdvisersResult advisersResult) {
		// Example with pageSize 10: on page 1 the old rows are dropped first; on page 3 a reply of
		// 4 users is appended and the last-page toast appears, while a reply of 10 users is
		// appended with no toast.
		if (page == 1) {
			adapter.clearItems();
		}
		if (advisersResult.users != null && advisersResult.users.size() > 0) {
			adapter.addItems(advisersResult.users);
		}
		if (page > 1 && (advisersResult.users == null || advisersResult.users.size() < pageSize)) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "已经是最后一页");
		}
	}

	/**
	 * Expects advisersResult.banner to be non-null; the image goes into the R.id.img view inside
	 * the list header.
	 */
	private void loadBanner(AdvisersResult advisersResult) {
		ImageView img = (ImageView) headerView.findViewById(R.id.img);
		ImageLoaderMsb.getInstance().loadImage(advisersResult.banner.img, img,
				R.drawable.bg_prob);
	}

	/**
	 * Reached through the NetNotView GetDataListener interface; like the EventBus handler, it
	 * restarts the list from page 1.
	 */
	@Override
	public void onGetData() {
		page = 1;
		loadAdvisers(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			SchemaUtil.goBack(this);
			break;
		case R.id.btn_right:
			startActivity(new Intent(this, UserTop3Activity.class));
			break;
		case R.id.buy_vip:
			// vipbuy runs only when SchemaUtil.needLogin returns true.
			if (SchemaUtil.needLogin(this)) {
				vipbuy();
			}
			break;
		default:
			break;
		}
	}

	/******************* 以下是VIP购买 *******************/

	/**
	 * 清除其他选中状态
	 */
	public void clearCheckBox(View view, UserResult_User user) {
		// getChildCount counts only the rows the ListView currently has attached, so rows scrolled
		// out of view are not reached by this loop.
		int count = listView.getRefreshableView().getChildCount();
		for (int i = 0; i < count; i++) {
			View child = listView.getRefreshableView().getChildAt(i);
			View checkView = child
					.findViewById(R.id.opener);
			// The checkbox that was just clicked is skipped, so it keeps its state while the other
			// attached rows are unchecked.
			if (!view.equals(checkView)) {
				query.id(checkView).checked(false);
			}
		}
		selectedAdviser = user;
	}

	/**
	 * VIP购买
	 */
	public void vipbuy() {
		// The checks run in order: a missing adviser is reported before an empty VIP code, and
		// only when both are present does it forward to MyAdviserActivity.
		if (selectedAdviser == null) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请选择律师");
		} else if (vipCodeInput.getText().toString().equals("")) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请输入VIP购买码");
		} else {
			SchemaUtil.forward(this, MyAdviserActivity.class);
		}
	}

	public static LoadingDialog getProgressView(MyAdviserVipActivity a) { return a.loadingDialog; }
	/** Keeps the first page's banner: shows it in the list header. */
	public static void saveResult(MyAdviserVipActivity a, AdvisersResult r) { a.loadBanner(r); }
}
