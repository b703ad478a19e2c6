/*
 * Shows a pull-to-refresh list of topics from the fragment_main_community_huati layout, fetched
 * page by page through the API helper, with a hidden header row, a message icon and a post button.
 * initDisplay wires the views and sends the first request. loadTopics turns page and pageSize into
 * a request whose response goes to a HuatiFragmentTopicsCallback built with this fragment and the
 * reset flag. The static accessors take a fragment instance and expose its private list, adapter,
 * page counter and status views to classes handed this fragment, such as that callback and the
 * HuatiFragmentRefreshListener. Refresh events, sub-tab events and the NetNotView retry each call
 * loadTopics.
 */
package com.torlavia.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapterHuati;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.event.LoginFinishEvent;
import com.torlavia.client.event.MessageUpdateEvent;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.event.TopicSetSubTabEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.NetNotView.GetDataListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.HuatiFragmentRefreshListener;
import unnamed.HuatiFragmentTopicsCallback;

public class MainCommunityFragmentHuati extends BaseFragment implements OnClickListener, GetDataListener {

	private NetNotView netView;

	private PullToRefreshListView listView;
	private CommunityTopicListAdapterHuati adapter;

	private BaseProtocol<TopicsResult> protocol;
	/**
	 * The fragment's topic list; getTopics returns this same object, so edits through that
	 * reference change it directly.
	 */
	private List<TopicsResult_Topic> topics = new ArrayList<TopicsResult_Topic>();
	private int pageSize = 10;

	/**
	 * Page number for the next request, beginning at 1; nextPage increments it, while onGetData
	 * and RefreshTopicFragmentEvent reset it to 1.
	 */
	private int page = 1;
	private final Timer timer = new Timer();
	private boolean resumed = false;

	private LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main_community_huati, container, false);
		aq = new AQuery(getActivity(), mView);
		// greenrobot EventBus throws on a second register of the same subscriber, and onCreateView
		// can repeat for one fragment instance when its view is recreated.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// 初始化View
		initDisplay();
		return mView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus routes each posted event, by parameter type, to a method named onEventMainThread on
	 * the main thread; this one clears lastId and reloads page 1 with reset set.
	 */
	public void onEventMainThread(RefreshTopicFragmentEvent e) {
		lastId = 0;
		page = 1;
		loadTopics(true);
	}

	public void onEventMainThread(LoginFinishEvent e) {
		// The icon is VISIBLE only for a non-null, non-empty GlobalConstants.userid; initDisplay
		// applies the same rule when the view is built.
		if (GlobalConstants.userid != null && !"".equals(GlobalConstants.userid)) {
			aq.id(R.id.main_nav_common_img_right).getImageView().setVisibility(View.VISIBLE);
		} else {
			aq.id(R.id.main_nav_common_img_right).getImageView().setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the current page, so a list paged to 2 asks for page 2 again, with reset set.
	 */
	public void onEventMainThread(TopicSetSubTabEvent e) {
		loadTopics(true);
	}

	public void onEventMainThread(MessageUpdateEvent e) {
		// status greater than 0 picks the has-message image; 0 or negative picks the plain image.
		if (e.status > 0) {
			aq.id(R.id.main_nav_common_img_right).getImageView()
					.setImageResource(R.drawable.msg_front_img_message_hasmsg);
		} else {
			aq.id(R.id.main_nav_common_img_right).getImageView().setImageResource(R.drawable.msg_front_img_message);
		}
	}

	@Override
	protected void initDisplay() {
		if (GlobalConstants.userid != null && !"".equals(GlobalConstants.userid)) {
			aq.id(R.id.main_nav_common_img_right).getImageView().setVisibility(View.VISIBLE);
		} else {
			aq.id(R.id.main_nav_common_img_right).getImageView().setVisibility(View.GONE);
		}
		aq.id(R.id.main_nav_common_img_right).clicked(this);
		aq.id(R.id.main_topic_add_add_post).clicked(this);
		adapter = new CommunityTopicListAdapterHuati(getActivity());
		netView = (NetNotView) getViewById(mView, R.id.main_community_net);
		netView.setGetDataListener(this);
		listView = (PullToRefreshListView) getViewById(mView, R.id.main_community_list_content);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.topic_top_ads_layout, null);
		// Adding the header before setAdapter matters on older Android versions, where ListView
		// refuses headers added after an adapter is set.
		listView.getRefreshableView().addHeaderView(headerView);
		headerView.setVisibility(View.GONE);
		loadingDialog = (LoadingDialog) getViewById(mView, R.id.loading_dialog);
		// The loading indicator is shown before the first request; getLoadingDialog exposes it to
		// other classes.
		loadingDialog.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		// 刷新
		listView.setOnRefreshListener(new HuatiFragmentRefreshListener(this));
		loadTopics(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (resumed)
			resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!resumed)
			resumed = true;
	}

	public static int setPage(MainCommunityFragmentHuati fragment, int p) {
		// The assignment yields the stored value, so setPage(f, 1) returns 1.
		return fragment.page = p;
	}

	public static int nextPage(MainCommunityFragmentHuati fragment) {
		// Pre-increment: page 1 becomes 2 and 2 is returned, so the next loadTopics fetches page
		// 2.
		return ++fragment.page;
	}

	private long lastId = 0;

	public static long setLastId(MainCommunityFragmentHuati fragment, long id) {
		return fragment.lastId = id;
	}

	public static PullToRefreshListView getListView(MainCommunityFragmentHuati fragment) {
		return fragment.listView;
	}

	public static LoadingDialog getLoadingDialog(MainCommunityFragmentHuati fragment) {
		return fragment.loadingDialog;
	}

	public static List getTopics(MainCommunityFragmentHuati fragment) {
		return fragment.topics;
	}

	public static NetNotView getNetView(MainCommunityFragmentHuati fragment) {
		return fragment.netView;
	}

	public static CommunityTopicListAdapterHuati getAdapter(MainCommunityFragmentHuati fragment) {
		return fragment.adapter;
	}

	private int index = 0;
	private int[] tabOrder = { 0, 2, 3, 1 };

	public static void loadTopics(MainCommunityFragmentHuati fragment, boolean reset) {
		fragment.loadTopics(reset);
	}

	private void loadTopics(boolean reset) {
		StatUtil.onEvent(getActivity(), "topiclist");
		// For page 1 this sends "1" and "10"; the final "2" is what this request has apart from
		// the sibling fragments, which pass "3" and "4".
		protocol = LawbabyApi.getP2PTeacherListV3_new(page + "", pageSize + "", "0", "0", "2");
		// reset is captured in this request's own callback object instead of a field, so each
		// request keeps its own value.
		protocol.callback(new HuatiFragmentTopicsCallback(this, reset));
		protocol.execute(aq, -1L);
	}

	// net not view callbacks
	@Override
	public void onGetData() {
		// NetNotView retry restarts from page 1 with lastId cleared and reset set.
		page = 1;
		lastId = 0;
		loadTopics(true);
	}

	private View headerView;

	public static void showTopAds(MainCommunityFragmentHuati fragment, List<TopAds> topAds, TopicsResult tr) {
		fragment.showTopAds(topAds, tr);
	}

	private void showTopAds(List<TopAds> topAds, TopicsResult tr) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_nav_common_img_right) { // 消息中心

			SchemaUtil.redirect(context(), MsgListActivity.class);
		} else if (v.getId() == R.id.main_topic_add_add_post) {
			// The post screen opens, with ifPostTopic set to true, only when SchemaUtil.needLogin
			// returns true.
			if (SchemaUtil.needLogin(getActivity())) {
				Intent intent = new Intent(getActivity(), MainProblemTeacherActivity.class);
				intent.putExtra("ifPostTopic", true);
				getActivity().startActivity(intent);
			}
		}
	}

}
