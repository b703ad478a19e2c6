/*
 * Shows a paged list of community topics under a header that holds top ads and three filter tabs.
 * onCreate builds the views, issues the first load, and registers with EventBus so that a
 * RefreshTopicFragmentEvent restarts from page 1; onDestroy unregisters. Each load sends page,
 * pageSize and the current tab's value through a protocol. Its TopicsLoadCallback, the
 * pull-to-refresh listener and the ad click listener are separate classes that get this activity's
 * private state through the static accessors. Switching tabs clears the list and reloads from page
 * 1, and the post button opens MainProblemTeacherActivity in post-topic mode after the login
 * check.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.R;
import com.torlavia.client.adapter.CommunityTopicListAdapter;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.NetNotView.GetDataListener;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityRefreshListener;
import unnamed.TopicsLoadCallback;
import unnamed.TopAdClickListener;

public class CommunityActivity extends BaseActivity implements View.OnClickListener,
		NetNotView.GetDataListener {
	private AQuery query;
	private CommunityTopicListAdapter adapter;
	private NetNotView netNotView;
	private PullToRefreshListView listView;
	private LoadingDialog loadingDialog;
	/**
	 * Exposed to the callback classes through getTopics.
	 */
	private List<TopicsResult_Topic> topics = new ArrayList<TopicsResult_Topic>();
	private View adsHeader;
	/**
	 * Replaced on each load, so only the latest request is held.
	 */
	private BaseProtocol<TopicsResult> protocol;

	/**
	 * page is one-based and every reset here sets it back to 1; the callback classes can move it
	 * through incrementPage and setPage.
	 */
	private int pageSize = 10;
	private int page = 1;
	private int tabIndex = 0;
	/**
	 * Maps tabIndex to the filter value sent with each request; for example, index 1 sends "1".
	 */
	private int[] tabValues = new int[] { 0, 1, 2 };
	private TextView tabText0;
	private TextView tabText1;
	private TextView tabText2;

	// Accessors for the listener and callback classes in unnamed/
	public static PullToRefreshListView getListView(CommunityActivity a) { return a.listView; }
	public static LoadingDialog getLoadingDialog(CommunityActivity a) { return a.loadingDialog; }
	public static List<TopicsResult_Topic> getTopics(CommunityActivity a) { return a.topics; }
	public static NetNotView getNetNotView(CommunityActivity a) { return a.netNotView; }
	public static CommunityTopicListAdapter getAdapter(CommunityActivity a) { return a.adapter; }
	public static void showTopAds(CommunityActivity a, List<TopAds> ads) { a.showTopAds(ads); }
	public static void setPage(CommunityActivity a, int page) { a.page = page; }
	public static void incrementPage(CommunityActivity a) { a.page++; }
	public static void loadTopics(CommunityActivity a, boolean isCache) { a.loadTopics(isCache); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_community);
		StatUtil.onEvent(this, "topiclist");
		query = new AQuery(this);
		initViews();
		// This registration pairs with the unregister in onDestroy, so the bus holds no reference
		// to the activity after it ends.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus delivers this on the main thread, so the reload starts from the UI thread.
	 */
	public void onEventMainThread(RefreshTopicFragmentEvent event) {
		page = 1;
		loadTopics(true);
	}

	private void initViews() {
		query.id(R.id.back_button).clicked(this);
		query.id(R.id.community_post_topic).clicked(this);
		adapter = new CommunityTopicListAdapter(this);
		netNotView = getViewById(R.id.community_net_not);
		netNotView.setGetDataListener(this);
		listView = getViewById(R.id.community_lv);
		// The header starts hidden and also contains the tab views, so the tabs appear only once
		// showTopAds makes it visible.
		adsHeader = LayoutInflater.from(this).inflate(R.layout.item_top_ads,
				null);
		listView.getRefreshableView().addHeaderView(adsHeader);
		adsHeader.setVisibility(View.GONE);
		loadingDialog = getViewById(R.id.community_loading);
		loadingDialog.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CommunityRefreshListener(this));

		tabText0 = (TextView) adsHeader.findViewById(R.id.tab_text0);
		tabText1 = (TextView) adsHeader.findViewById(R.id.tab_text1);
		tabText2 = (TextView) adsHeader.findViewById(R.id.tab_text2);
		tabText0.setOnClickListener(this);
		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);
		loadTopics(true);
	}

	/**
	 * isCache goes only to the callback. The request itself is built from page, pageSize and
	 * tabValues[tabIndex]; for example, page 2 on tab 1 sends "2", "10", "1".
	 */
	private void loadTopics(boolean isCache) {
		StatUtil.onEvent(this, "topiclist");
		protocol = LawbabyApi.getP2PTeacherList(page + "", pageSize + "", tabValues[tabIndex] + "");
		protocol.callback(new TopicsLoadCallback(this, isCache));
		protocol.execute(query, -1L);
	}

	@Override
	public void onGetData() {
		page = 1;
		loadTopics(true);
	}

	/**
	 * Clears the container first, so repeated calls replace the ads rather than append to them.
	 * Each ad is stored as its row's tag for the click listener.
	 */
	private void showTopAds(List<TopAds> ads) {
		adsHeader.setVisibility(View.VISIBLE);
		LinearLayout adcontain = (LinearLayout) adsHeader
				.findViewById(R.id.topads_contain);
		adcontain.removeAllViews();
		for (TopAds ad : ads) {
			View adview = View.inflate(this, R.layout.item_top_ads_content,
					null);
			ImageView adicon = (ImageView) adview
					.findViewById(R.id.topad_icon);
			TextView adtitle = (TextView) adview.findViewById(R.id.topad_title);
			ImageLoaderMsb.getInstance().loadImage(ad.icon, adicon,
					R.drawable.default_head);
			adtitle.setText(ad.title);
			adview.setTag(ad);
			adview.setOnClickListener(new TopAdClickListener(this));
			adcontain.addView(adview);
		}
	}

	/**
	 * The styles are applied on every click, but a reload happens only when the index differs from
	 * tabIndex, so tapping the current tab changes nothing else.
	 */
	private void selectTab(int index) {
		if (index == 0) {
			tabText0.setBackgroundResource(R.drawable.tab_selected);
			tabText0.setTextColor(Color.parseColor("#e2373d"));
			tabText1.setBackgroundResource(R.drawable.tab_normal);
			tabText1.setTextColor(Color.parseColor("#333333"));
			tabText2.setBackgroundResource(R.drawable.tab_normal);
			tabText2.setTextColor(Color.parseColor("#333333"));
		} else if (index == 1) {
			tabText1.setBackgroundResource(R.drawable.tab_selected);
			tabText1.setTextColor(Color.parseColor("#e2373d"));
			tabText0.setBackgroundResource(R.drawable.tab_normal);
			tabText0.setTextColor(Color.parseColor("#333333"));
			tabText2.setBackgroundResource(R.drawable.tab_normal);
			tabText2.setTextColor(Color.parseColor("#333333"));
		} else if (index == 2) {
			tabText2.setBackgroundResource(R.drawable.tab_selected);
			tabText2.setTextColor(Color.parseColor("#e2373d"));
			tabText0.setBackgroundResource(R.drawable.tab_normal);
			tabText0.setTextColor(Color.parseColor("#333333"));
			tabText1.setBackgroundResource(R.drawable.tab_normal);
			tabText1.setTextColor(Color.parseColor("#333333"));
		}
		if (index != tabIndex) {
			tabIndex = index;
			// Clearing the adapter and resetting page to 1 before loadTopics(false) keeps the old
			// tab's rows out of the new list.
			adapter.clearItems();
			page = 1;
			loadTopics(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			SchemaUtil.goBack(this);
			break;
		case R.id.community_post_topic:
			// When needLogin returns false, the case ends without starting the post screen.
			if (!SchemaUtil.needLogin(this)) {
				break;
			}
			Intent intent = new Intent(this, MainProblemTeacherActivity.class);
			intent.putExtra("ifPostTopic", true);
			startActivity(intent);
			break;
		case R.id.tab_text0:
			selectTab(0);
			break;
		case R.id.tab_text1:
			selectTab(1);
			break;
		case R.id.tab_text2:
			selectTab(2);
			break;
		}
	}
}
