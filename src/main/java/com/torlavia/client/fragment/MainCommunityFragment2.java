/*
 * Shows a second community topic list, drawn as rows inside the list header rather than through
 * the adapter. Each request uses the current page with fixed category and filter arguments, and
 * its reply goes to Fragment2TopicsCallback, which reaches the fragment's private state through
 * the static accessors below. Results come back through showTopicsOf into showTopics, which builds
 * one row per topic with initHots. A refresh event or a retry from the no-network view resets page
 * and topicOffset before requesting again. The EventBus registration lasts from the first
 * onCreateView until onDestroy.
 */
package com.torlavia.client.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter2;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.NetNotView.GetDataListener;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.CollapseLinesTask;
import unnamed.Fragment2PullListener;
import unnamed.Fragment2TopicClickListener;
import unnamed.Fragment2TopicsCallback;

public class MainCommunityFragment2 extends BaseFragment implements View.OnClickListener,
	NetNotView.GetDataListener {
	private PullToRefreshListView listView;
	private LoadingDialog loadingDialog;
	private CommunityTopicListAdapter2 adapter;
	private NetNotView netNotView;
	private View headerView;
	/**
	 * Exposed to the callback through getTopics; nothing in this file adds to it.
	 */
	private List<TopicsResult_Topic> topics = new ArrayList();
	private int pageSize = 10;
	/**
	 * Starts at 1; nextPage advances it and every full refresh sets it back to 1.
	 */
	private int page = 1;
	private BaseProtocol<TopicsResult> topicsProtocol;
	private final Timer timer = new Timer();

	private boolean resumed = false;

	private int tabIndex = 0;

	private int[] filterTags = new int[] { 0, 2, 3, 1 };
	private long topicOffset = 0;

	// Accessors used by the listener and callback classes
	public static int nextPage(MainCommunityFragment2 fragment) {
		// Pre-increment: page 1 becomes 2 and 2 is returned.
		return ++fragment.page;
	}

	public static int setPage(MainCommunityFragment2 fragment, int page) {
		fragment.page = page;
		return page;
	}

	public static long setTopicOffset(MainCommunityFragment2 fragment,
		long topicOffset) {
		fragment.topicOffset = topicOffset;
		return topicOffset;
	}

	/**
	 * Entry point for topic results: the callback passes the list that showTopics renders into the
	 * header.
	 */
	public static void showTopicsOf(MainCommunityFragment2 fragment,
		List list, TopicsResult topicsResult) {
		fragment.showTopics(list, topicsResult);
	}

	public static void requestTopicsOf(MainCommunityFragment2 fragment,
		boolean loadFromCache) {
		fragment.requestTopics(loadFromCache);
	}

	public static PullToRefreshListView getListView(
		MainCommunityFragment2 fragment) {
		return fragment.listView;
	}

	public static LoadingDialog getLoadingDialog(
		MainCommunityFragment2 fragment) {
		return fragment.loadingDialog;
	}

	public static List getTopics(MainCommunityFragment2 fragment) {
		return fragment.topics;
	}

	public static NetNotView getNetNotView(MainCommunityFragment2 fragment) {
		return fragment.netNotView;
	}

	public static CommunityTopicListAdapter2 getAdapter(
		MainCommunityFragment2 fragment) {
		return fragment.adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_maincommunity2, container,
			false);
		aq = new AQuery(getActivity(), mView);
		// Unregister runs only in onDestroy, so the view can be created again while still
		// registered; the check keeps EventBus from getting a second register call for the same
		// object.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initDisplay();
		return mView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** 刷新话题列表 */
	public void onEventMainThread(RefreshTopicFragmentEvent event) {
		// Back to page 1 so the request starts the list over.
		topicOffset = 0;
		page = 1;
		requestTopics(true);
	}

	@Override
	protected void initDisplay() {
		if (GlobalConstants.userid != null
			&& !"".equals(GlobalConstants.userid)) {
			aq.id(R.id.notification_img1).getImageView()
				.setVisibility(View.VISIBLE);
		} else {
			aq.id(R.id.notification_img1).getImageView()
				.setVisibility(View.GONE);
		}
		aq.id(R.id.notification_img1).clicked(this);
		aq.id(R.id.add).clicked(this);
		adapter = new CommunityTopicListAdapter2(getActivity());
		netNotView = (NetNotView) getViewById(mView, R.id.G_nopicture_nodata1);
		netNotView.setGetDataListener(this);
		listView = (PullToRefreshListView) getViewById(mView,
			R.id.listview_topic1);
		headerView = LayoutInflater.from(getActivity()).inflate(
			R.layout.fragment_maincommunity2_header, null);
		// Added before setAdapter, the order older ListView versions require.
		listView.getRefreshableView().addHeaderView(headerView);
		// Stays hidden until showTopics makes it visible with the first result.
		headerView.setVisibility(View.GONE);
		loadingDialog = (LoadingDialog) getViewById(mView,
			R.id.loadingdialog_topic);
		loadingDialog.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new Fragment2PullListener(
			this));

		getActivity().getIntent();
		// First request as soon as the views exist, with loadFromCache true.
		requestTopics(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (resumed) {
			resumed = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!resumed) {
			resumed = true;
		}
	}

	private void requestTopics(boolean loadFromCache) {
		StatUtil.onEvent(getActivity(), "topiclist");
		// Category and filter are fixed at "0" and the last argument at "2"; only page and
		// pageSize change between calls.
		topicsProtocol = LawbabyApi.getP2PTeacherListV3_new(
			"" + page, "" + pageSize, "0", "0", "2");
		topicsProtocol
			.callback(new Fragment2TopicsCallback(this, loadFromCache));
		topicsProtocol.execute(aq, -1);
	}

	@Override
	public void onGetData() {
		// A retry from the no-network view restarts at page 1.
		page = 1;
		topicOffset = 0;
		requestTopics(true);
	}

	private void showTopics(List<TopicsResult_Topic> list,
		TopicsResult topicsResult) {
		headerView.setVisibility(View.VISIBLE);
		LinearLayout topAdLayout = (LinearLayout) headerView
			.findViewById(R.id.top_ads_banner);
		LinearLayout userTopicsLayout = (LinearLayout) headerView
			.findViewById(R.id.usertopics);
		// Cleared before the empty check, so an empty or null result removes old rows and then
		// hides both sections.
		userTopicsLayout.removeAllViews();
		if (list == null || list.size() == 0) {
			topAdLayout.setVisibility(View.GONE);
			userTopicsLayout.setVisibility(View.GONE);
			return;
		}
		topAdLayout.setVisibility(View.VISIBLE);
		userTopicsLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < list.size(); i++) {
			// Rows are appended in list order, one per topic.
			userTopicsLayout.addView(this.initHots(i, list.get(i),
				userTopicsLayout));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add:
				// 发布
				if (SchemaUtil.needLogin(getActivity())) {
					Intent intent = new Intent(getActivity(),
						MainProblemTeacherActivity.class);
					intent.putExtra("ifPostTopic", true);
					getActivity().startActivity(intent);
				}
				break;
			case R.id.notification_img1:
				// 跳转到『消息列表』界面
				SchemaUtil.redirect(context(), MsgListActivity.class);
				break;
		}
	}

	public View initHots(int index, TopicsResult_Topic data, ViewGroup parent) {

		View convertView = null;

		if (data != null) {

			// The row is inflated with no parent; recycle then roots aq at this row, so each aq.id
			// lookup below finds views inside it, and aq stays rooted here after the method
			// returns.
			convertView = aq.inflate(null, R.layout.community_item, null);
			aq.recycle(convertView);

			String date = null;
			// The date text comes from Commons.getShowdate on updated; when it stays null, both
			// time views show an empty string.
			if (!TextUtils.isEmpty(data.updated + "")) {
				date = Commons.getShowdate(data.updated + "");
			}
			// Only the first image decides the row: type 2 loads into audioImg with a fixed suffix
			// appended to the URL and hides image, any other type loads into image and hides
			// audioImg, and no image hides both.
			if (data.image != null && data.image.size() > 0) {
				int type = data.image.get(0).type;
				String url = data.image.get(0).url;
				if (type == 2) {
					aq.id(R.id.image).visibility(View.GONE);
					ImageLoaderMsb.getInstance().loadImage(url + "!wh100",
						aq.id(R.id.audioImg).getImageView());
				} else {
					aq.id(R.id.audioImg).visibility(View.GONE);

					ImageLoaderMsb.getInstance().loadImage(url,
						aq.id(R.id.image).getImageView());
				}
			} else {
				aq.id(R.id.audioImg).visibility(View.GONE);
				aq.id(R.id.image).visibility(View.GONE);
			}

			final TextView tvContent = aq.id(R.id.content).getTextView();
			// Without a title the title view is hidden and no collapse task is queued.
			if (TextUtils.isEmpty(data.title)) {
				aq.id(R.id.text).gone();
			} else {
				TextView textView = aq.id(R.id.text).getTextView();
				aq.id(R.id.text).visible();
				aq.id(R.id.text).text(data.title);
				aq.id(R.id.text).getTextView().getPaint()
					.setFakeBoldText(true); // 加粗
				// Queued with post so it runs later on the UI thread, after the title text is set;
				// it gets both the title view and the content view.
				textView.post(new CollapseLinesTask(this,
					textView, tvContent));
			}

			aq.id(R.id.content).text(data.content);

			aq.id(R.id.time).text(date != null ? date : "");
			aq.id(R.id.time_large).text(date == null ? "" : date);
			// Reward, reply and listen counts are shown by string concatenation of the raw fields.
			aq.id(R.id.reward).text(data.reward + "");
			aq.id(R.id.commentcount).text(data.replies + "");
			aq.id(R.id.browsecount).text(data.listencount + "");
			Drawable rankDrawable;
			// A null, non-positive or non-numeric reward gets the hot-rank icon and a positive
			// reward gets the normal one.
			if (data.reward == null || !Util.isPositiveReward(data.reward)) {
				rankDrawable = getResources().getDrawable(
					R.drawable.comm_hot_rank);
			} else {
				rankDrawable = getResources().getDrawable(
					R.drawable.comm_rank_normal);
			}
			rankDrawable.setBounds(0, 0,
				rankDrawable.getMinimumWidth(),
				rankDrawable.getMinimumHeight()); // 必须设置图片大小，否则不显示
			((TextView) aq.id(R.id.reward).getView())
				.setCompoundDrawables(rankDrawable, null, null, null); // 设置左图标

			// Tapping the row hands this topic to Fragment2TopicClickListener.
			convertView
				.setOnClickListener(new Fragment2TopicClickListener(
					this, data));
		}
		// Null when data is null; otherwise the filled row.
		return convertView;
	}
}
