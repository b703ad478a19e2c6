/*
 * Shows the community topic list filtered by category and filter choices, with a header of service
 * shortcuts, ad banner items and a user strip. Each request sends the current page number,
 * category tag and filter position, and its reply goes to Fragment1TopicsCallback. Listener and
 * callback objects built here get the fragment itself and reach its private state only through the
 * static accessors below; that is how paging advances and how results come back into showTopAds
 * and showUsers. Category and filter choices arrive as EventBus events, and each one, like a
 * refresh event or a retry from the no-network view, resets page and topicOffset before requesting
 * again. Each call to showTopAds also starts a user-strip request through requestExchange.
 */
package com.torlavia.client.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter1;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.event.PreferenceEvent3;
import com.torlavia.client.event.PreferenceEvent4;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.NetNotView.GetDataListener;
import com.torlavia.client.widget.PreferencePopupWindow3;
import com.torlavia.client.widget.PreferencePopupWindow4;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.Fragment1PullListener;
import unnamed.Fragment1SchemaClickListener;
import unnamed.Fragment1TopicsCallback;
import unnamed.Fragment1TopAdClickListener;
import unnamed.Fragment1UserClickListener;
import unnamed.Fragment1UserListCallback;

/**
 * Community tab fragment. Its list header holds four service shortcuts, a category bar and a
 * filter bar, top ads and a user strip. It listens on EventBus from onCreateView until onDestroyView.
 */
public class MainCommunityFragment1 extends BaseFragment implements
		View.OnClickListener, NetNotView.GetDataListener {
	/**
	 * Pull-to-refresh list whose inner ListView carries headerView as its first row.
	 */
	private PullToRefreshListView listView;
	private LoadingDialog loadingDialog;
	private CommunityTopicListAdapter1 adapter;
	private NetNotView netNotView;
	private View headerView;
	/**
	 * Exposed to the callback classes through getTopics; nothing in this file adds to it.
	 */
	private List<TopicsResult_Topic> topics = new ArrayList();
	private int pageSize = 10;
	/**
	 * Sent as a string on each request; every full refresh sets it back to 1.
	 */
	private int page = 1;
	/**
	 * Replaced on each requestTopics call, so only the latest request object is kept.
	 */
	private BaseProtocol<TopicsResult> topicsProtocol;
	/**
	 * Replaced on each requestExchange call, in the same way as topicsProtocol.
	 */
	BaseProtocol<UserListResult> userListProtocol;
	private final Timer timer = new Timer();

	private boolean resumed = false;

	private int tabIndex = 0;
	private View categoryButton;
	private View filterButton;
	private TextView categoryText;
	private TextView filterText;
	private ImageView categoryArrow;
	private ImageView filterArrow;
	private String categoryName;

	private int[] filterTags = new int[] { 0, 2, 3, 1 };
	/**
	 * Reset to 0 together with page on every full refresh and set from outside through
	 * setTopicOffset; requestTopics does not send it.
	 */
	private long topicOffset = 0;
	/**
	 * Sent as the third request argument; stays 0 until a category event arrives.
	 */
	private int categoryTag = 0;
	/**
	 * -1 means no filter; the request sends filterPosition + 1, so -1 is sent as "0" and position
	 * 2 as "3".
	 */
	private int filterPosition = -1;
	private boolean pendingRefresh = false;
	private boolean dataLoaded = false;

	// Accessors used by the listener and callback classes
	public static int nextPage(MainCommunityFragment1 fragment) {
		// Pre-increment: with page 1 this stores 2 and returns 2, so the caller gets the page it
		// should request next.
		return ++fragment.page;
	}

	public static int setPage(MainCommunityFragment1 fragment, int page) {
		fragment.page = page;
		return page;
	}

	public static long setTopicOffset(MainCommunityFragment1 fragment,
			long topicOffset) {
		fragment.topicOffset = topicOffset;
		return topicOffset;
	}

	public static void showUsersOf(MainCommunityFragment1 fragment,
			List list) {
		fragment.showUsers(list);
	}

	public static void showTopAdsOf(MainCommunityFragment1 fragment,
			List list, TopicsResult topicsResult) {
		fragment.showTopAds(list, topicsResult);
	}

	/**
	 * Lets the pull listener or a callback start a request with the fragment's current page,
	 * category and filter.
	 */
	public static void requestTopicsOf(MainCommunityFragment1 fragment,
			boolean loadFromCache) {
		fragment.requestTopics(loadFromCache);
	}

	public static PullToRefreshListView getListView(
			MainCommunityFragment1 fragment) {
		return fragment.listView;
	}

	public static LoadingDialog getLoadingDialog(
			MainCommunityFragment1 fragment) {
		return fragment.loadingDialog;
	}

	public static List getTopics(MainCommunityFragment1 fragment) {
		return fragment.topics;
	}

	public static NetNotView getNetNotView(MainCommunityFragment1 fragment) {
		return fragment.netNotView;
	}

	public static CommunityTopicListAdapter1 getAdapter(
			MainCommunityFragment1 fragment) {
		return fragment.adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_maincommunity1, container,
				false);
		aq = new AQuery(getActivity(), mView);
		// Paired with unregister in onDestroyView, so the handlers below, which touch header
		// views, only run while those views exist.
		EventBus.getDefault().register(this);
		initDisplay();
		return mView;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/** 刷新话题列表 */
	public void onEventMainThread(RefreshTopicFragmentEvent event) {
		// Back to the first page before reloading, so the request asks for page 1 again.
		topicOffset = 0;
		page = 1;
		requestTopics(true);
	}

	public void onEventMainThread(PreferenceEvent3 event) {
		if (event != null) {
			// doNothing means the popup closed without a choice: only the bar's color and arrow
			// are restored and the query is unchanged.
			if (event.doNothing) {
				categoryText.setTextColor(Color.parseColor("#989898"));
				categoryArrow.setImageResource(R.drawable.back_down_gray);
			} else {
				// -1 shows the default label, but event.tag is still stored and sent as the
				// category.
				if (event.position == -1) {
					categoryText.setText("分类");
				} else {
					categoryText.setText(event.name);
				}
				categoryTag = event.tag;
				categoryName = event.name;
				categoryText.setTextColor(Color.parseColor("#989898"));
				categoryArrow.setImageResource(R.drawable.back_down_gray);
				topicOffset = 0;
				page = 1;
				requestTopics(true);
			}
		}
	}

	public void onEventMainThread(PreferenceEvent4 event) {
		if (event != null) {
			if (event.doNothing) {
				filterText.setTextColor(Color.parseColor("#989898"));
				filterArrow.setImageResource(R.drawable.back_down_gray);
			} else {
				// A cleared filter (-1) shows the default label and, stored as is, is sent as "0".
				if (event.position == -1) {
					filterText.setText("筛选");
				} else {
					filterText.setText(event.name);
				}
				filterPosition = event.position;
				filterText.setTextColor(Color.parseColor("#989898"));
				filterArrow.setImageResource(R.drawable.back_down_gray);
				topicOffset = 0;
				page = 1;
				requestTopics(true);
			}
		}
	}

	@Override
	protected void initDisplay() {
		// The message icon is shown only for a non-null, non-empty user id; its click listener is
		// set in both cases.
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
		adapter = new CommunityTopicListAdapter1(getActivity());
		netNotView = (NetNotView) getViewById(mView, R.id.G_nopicture_nodata1);
		netNotView.setGetDataListener(this);
		listView = (PullToRefreshListView) getViewById(mView,
				R.id.listview_topic1);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_maincommunity1_header, null);
		// The header is added before setAdapter below, the order older ListView versions require
		// for addHeaderView.
		listView.getRefreshableView().addHeaderView(headerView);
		// Stays hidden until showTopAds makes it visible.
		headerView.setVisibility(View.GONE);
		loadingDialog = (LoadingDialog) getViewById(mView,
				R.id.loadingdialog_topic);
		// Shown while the first request is pending; getLoadingDialog exposes it to the callback
		// classes.
		loadingDialog.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new Fragment1PullListener(this));
		categoryButton = headerView.findViewById(R.id.category);
		filterButton = headerView.findViewById(R.id.filter);
		categoryText = (TextView) headerView.findViewById(R.id.category_text);
		filterText = (TextView) headerView.findViewById(R.id.filter_text);
		categoryArrow = (ImageView) headerView
				.findViewById(R.id.category_arrow);
		filterArrow = (ImageView) headerView.findViewById(R.id.filter_arrow);
		categoryButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		headerView.findViewById(R.id.change).setOnClickListener(this);
		// Each entry is {label, drawable id, target}; the loop casts slot 0 to String and slot 1
		// to Integer, so this order must be kept.
		List<Object[]> l = new ArrayList<Object[]>();
		// 文书服务
		l.add(new Object[] { "文书服务", R.drawable.comm_wenshu,
				"http://m.lawservice.example/term/writting.html" });
		// 一键委托
		l.add(new Object[] { "一键委托", R.drawable.comm_weituo,
				"xnfalv://xiniufalv.com/entrust" });
		// 私人律师
		l.add(new Object[] { "私人律师", R.drawable.comm_privatelawyer,
				"xnfalv://xiniufalv.com/consultant" });
		// 诉讼指导
		l.add(new Object[] { "诉讼指导", R.drawable.comm_processguidance,
				"xnfalv://xiniufalv.com/special?id=4" });
		LinearLayout topAdLayout = (LinearLayout) headerView
				.findViewById(R.id.top_ads);
		// Clears whatever the header layout put in this row, so only the four shortcuts remain.
		topAdLayout.removeAllViews();
		for (int i = 0; i < l.size(); i++) {
			View item = template(R.layout.fragment_maincommunity_header_item);
			// Width 0 with weight 1 gives each of the four items an equal share of the row.
			item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
					1));
			final ImageView img = (ImageView) getViewById(item, R.id.img);
			if (img != null) {
				img.setImageResource((Integer) l.get(i)[1]);
			}
			TextView txt = (TextView) getViewById(item, R.id.txt);
			if (txt != null) {
				txt.setText((String) l.get(i)[0]);
			}
			topAdLayout.addView(item);
			// The listener gets the whole entry list and this item's index rather than a single
			// entry.
			item.setOnClickListener(new Fragment1SchemaClickListener(this, l,
					i));
		}
		// First request as soon as the views exist, with loadFromCache true.
		requestTopics(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The resumed flag only records whether the fragment is between onResume and onPause.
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
		// Page, page size, category tag and filter position + 1 go as strings; this tab sends "1"
		// as the last argument, where MainCommunityFragment2 sends "2" with fixed category and
		// filter.
		topicsProtocol = LawbabyApi.getP2PTeacherListV3_new(
				"" + page, "" + pageSize, "" + categoryTag, ""
						+ (filterPosition + 1), "1");
		// A new callback per request carries the loadFromCache flag of that call.
		topicsProtocol.callback(new Fragment1TopicsCallback(this, loadFromCache));
		topicsProtocol.execute(aq, -1);
	}

	@Override
	public void onGetData() {
		// A retry from the no-network view restarts at page 1 with the current category and
		// filter.
		page = 1;
		topicOffset = 0;
		requestTopics(true);
	}

	private void showTopAds(List<TopAds> list, TopicsResult topicsResult) {
		// Every call here also reloads the user strip, before the banner is rebuilt.
		requestExchange();
		headerView.setVisibility(View.VISIBLE);
		LinearLayout topAdLayout = (LinearLayout) headerView
				.findViewById(R.id.top_ads_banner);
		// Cleared before the empty check, so a null or empty ad list leaves the banner empty while
		// the header stays visible.
		topAdLayout.removeAllViews();
		if (list == null || list.isEmpty()) {
			return;
		}
		for (TopAds ad : list) {
			View item = View.inflate(getActivity(), R.layout.broadcast_item,
					null);
			ImageView img = (ImageView) item.findViewById(R.id.icon);
			TextView txt = (TextView) item.findViewById(R.id.title);
			ImageLoaderMsb.getInstance().loadImage(ad.icon, img,
					R.drawable.temp6);
			txt.setText(ad.title);
			// The click listener is built with only the fragment; the ad this item shows is kept
			// on the view's tag.
			item.setTag(ad);
			item.setOnClickListener(new Fragment1TopAdClickListener(this));
			topAdLayout.addView(item);
		}
	}

	private void showUsers(List<UserResult_User> users) {
		LinearLayout usersLayout = (LinearLayout) getViewById(mView, R.id.user_content);
		// A missing layout or a null list returns with the strip untouched.
		if (usersLayout == null || users == null) {
			return;
		}
		// An empty list hides the temp_find view and keeps any users drawn earlier, since
		// removeAllViews is not reached.
		if (users == null || users.size() == 0) {
			aq.id(R.id.temp_find).visibility(View.GONE);
			return;
		}
		usersLayout.removeAllViews();
		// Each user cell is a fixed 70dp wide, converted to pixels for the current screen.
		final int width = dp2px(70);
		for (int i = 0; i < users.size(); i++) {
			View item = template(R.layout.broadcast_user1_item);
			item.setLayoutParams(new LinearLayout.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView img = (ImageView) getViewById(item, R.id.icon);
			if (img != null) {
				ImageLoaderMsb.getInstance().loadImage(users.get(i).icon, img,
						R.drawable.temp2);
			}
			TextView nameTV = (TextView) getViewById(item, R.id.nameTV);
			if (nameTV != null) {
				nameTV.setText(users.get(i).nick);
			}
			TextView jobTV = (TextView) getViewById(item, R.id.jobTV);
			if (jobTV != null) {
				jobTV.setText(users.get(i).desc);
			}
			usersLayout.addView(item);
			// The click is set through aq on the item; the listener gets the full user list and
			// index i.
			aq.id(item).clicked(new Fragment1UserClickListener(this, users, i));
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
		case R.id.category:
			// 分类栏点击
			categoryText.setTextColor(Color.parseColor("#333333"));
			categoryArrow.setImageResource(R.drawable.back_up_gray);
			new PreferencePopupWindow3(getActivity()).showAtLocation(
					aq.id(R.id.category).getView(), Gravity.CENTER, 0, 0);
			break;
		case R.id.change:
			// Reloads the user strip on demand, with the same request showTopAds makes.
			requestExchange();
			break;

		case R.id.notification_img1:
			// 跳转到『消息列表』界面
			SchemaUtil.redirect(context(), MsgListActivity.class);
			break;
		case R.id.filter:
			// 筛选栏点击
			filterText.setTextColor(Color.parseColor("#333333"));
			filterArrow.setImageResource(R.drawable.back_up_gray);
			new PreferencePopupWindow4(getActivity()).showAtLocation(
					aq.id(R.id.filter).getView(), Gravity.CENTER, 0, 0);
			break;
		}
	}

	private void requestExchange() {
		// Spins the exchange icon while the user request is pending; the icon is handed to
		// Fragment1UserListCallback along with the request.
		final ImageView imageView = (ImageView) headerView.findViewById(R.id.exchange_img);
		final Animation loop = AnimationUtils.loadAnimation(getActivity(),
				R.anim.animation_exchange);
		imageView.setImageResource(R.drawable.temp_left);
		imageView.startAnimation(loop);
		userListProtocol = LawbabyApi.exchange("", "1");
		userListProtocol.callback(new Fragment1UserListCallback(this, imageView));
		userListProtocol.execute(aq, -1);
	}

}
