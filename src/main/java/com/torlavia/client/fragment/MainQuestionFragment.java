/*
 * Shows a pull-to-refresh list of questions under a header holding three type tabs, a paged tag
 * carousel with dot indicators and a banner strip. Questions load 20 at a time: each request sends
 * the `updated` value of the last item received as a cursor, along with the current tab's type
 * code and filter tag. Filter, refresh and subtab events arrive over EventBus on the main thread.
 * While the fragment is resumed, a scheduler runs a task every two minutes. Static bridge methods
 * at the end let the listener and callback classes imported from `unnamed` read and change the
 * private paging and carousel state.
 */
package com.torlavia.client.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.adapter.HomeViewPagerAdapter;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.QuestionsResult;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.bean.TopUser;
import com.torlavia.client.event.PreferenceEvent;
import com.torlavia.client.event.QuestionListSubtabEvent;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.PreferencePopupWindow;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.MainQuestionRefreshingTask;
import unnamed.MainQuestionRefreshListener;
import unnamed.QuestionsCallback2;
import unnamed.MainQuestionSetRefreshingTask;
import unnamed.TopAdsClickListener2;
import unnamed.BannerAutoScrollTask3;
import unnamed.MainQuestionPageChangeListener;

/**
 * Listens for its own toolbar and tab clicks, and for the retry request from `NetNotView` through
 * `onGetData`.
 */
public class MainQuestionFragment  extends BaseFragment implements View.OnClickListener,NetNotView.GetDataListener{
	
	/**
	 * 1 means the next result replaces the list; any other value means it is appended, with a
	 * toast when that page is short.
	 */
	private int page=1;
	private int status=0;
	/**
	 * Filter tag sent with every request; taken from the saved preference on creation and from
	 * each `PreferenceEvent`.
	 */
	private int tag=0;
	
	/**
	 * Index of the selected tab, 0 to 2; it indexes `typeCodes`, so a value outside that range
	 * would throw in `requestQuestions`.
	 */
	private int tabIndex=0;
	
	/**
	 * Maps tab index to the type code sent to the server; here tab 2 sends "2".
	 */
	private int[] typeCodes=new int[]{0,1,2};
	
	
	/**
	 * Paging cursor: 0 starts from the top, and after each non-empty result it holds the last
	 * question's `updated` value.
	 */
	private long lastUpdated=0;
	
	private AQuery query;
	
	private PullToRefreshListView listView;
	private ConsultListAdapter adapter;
	private BaseProtocol<QuestionsResult> protocol;
	private NetNotView netNotView;
	
	private View headerView;
	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	
	private ViewPager viewPager;
	private LinearLayout dotContainer;
	
	/**
	 * Carousel position shared with the page-change listener through `setPageIndex` and
	 * `nextPageIndex`; reset to 0 whenever new tags replace the pages.
	 */
	private int pageIndex = 0;
	
	private HomeViewPagerAdapter pagerAdapter;
	
	/**
	 * One dot per tag page, in page order, so index i matches page i of `viewPager`.
	 */
	private List<View> dotViews = new ArrayList<View>();

	/**
	 * Exists only between `onResume` and `onPause`; `onPause` shuts it down and sets it to null,
	 * so each resume gets a new executor.
	 */
	private ScheduledExecutorService scheduler;

	/**
	 * Created once per fragment instance and rescheduled on every resume.
	 */
	private Runnable refreshTask = new BannerAutoScrollTask3(MainQuestionFragment.this);
	
	/**
	 * Reads any saved filter before `initDisplay`, so the first request already uses that tag,
	 * then posts a task on the list 300 ms later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.frag_main_questions, container, false);
		StatUtil.onEvent(getActivity(), "questlist");
		
		query = new AQuery(getActivity(), mView);
		
		// `onCreateView` can run again for the same fragment instance while it stays registered,
		// and registering twice would throw, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		if (GlobalConstants.preference != null) {
			status = GlobalConstants.preference.status;
			tag = GlobalConstants.preference.tag;
		}
		
		initDisplay();
		
		listView.postDelayed(new MainQuestionRefreshingTask(this), 300L);
		return mView;
	}
	
	@Override
	public void onDestroy() {
		// Unregistering here, not in `onDestroyView`, keeps events arriving while the view is
		// rebuilt.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 初始化控件
	@Override
	protected void initDisplay() {
		// 初始化顶部条
		netNotView = (NetNotView) query.id(R.id.net_not_view).getView();
		netNotView.setGetDataListener(this);
		
		query.id(R.id.left_back).clicked(this);
		query.id(R.id.right_filter).clicked(this);
		query.id(R.id.right_ask).clicked(this);

		// For user type 2 the ask button is hidden, so its click case in `onClick` cannot fire.
		if(GlobalConstants.usertype == 2){
			query.id(R.id.right_ask).gone();
		}
		
		listView = (PullToRefreshListView) query.id(R.id.lv_consult_list).getView();
		
		// The header is added before the adapter is set and stays hidden until `updateHeader`
		// fills it.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_main_questions, null);
		listView.getRefreshableView().addHeaderView(headerView);
		headerView.setVisibility(View.GONE);
		
		// The list starts empty; `appendQuestions` is the only place here that fills it.
		adapter = new ConsultListAdapter(getActivity(), 0, new ArrayList<>());
		
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MainQuestionRefreshListener(this));
		
		
		tabOne = (TextView) headerView.findViewById(R.id.tv_question_tab_one);
		tabTwo = (TextView) headerView.findViewById(R.id.tv_question_tab_two);
		tabThree = (TextView) headerView.findViewById(R.id.tv_question_tab_three);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		
	}
	
	/**
	 * Builds a request from the current state: the cursor as text, a page size of "20", the tab's
	 * type code, the tag and a fixed "1". The result goes to `QuestionsCallback2` together with
	 * `showloading`. Callers that want a fresh list must reset `page` and `lastUpdated` first.
	 */
	private void requestQuestions(boolean showloading) {
		protocol = LawbabyApi.getQuestionsV2Ex(lastUpdated+"", "20", typeCodes[tabIndex]+"", tag+"", "1");
		protocol.callback(new QuestionsCallback2(MainQuestionFragment.this, showloading));
		protocol.execute(query, -1L);
	}
	
	/**
	 * On page 1 the old rows are cleared before adding. On later pages a result with fewer than 20
	 * questions, or none at all, shows the "all loaded" toast.
	 */
	private void appendQuestions(QuestionsResult result) {
		if (page == 1) {
			adapter.clear();
		} else {
			if (result.questions==null || result.questions.size()<20){
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		
		if (result.questions!=null && result.questions.size()>0) {
			adapter.addAll(result.questions);
			// Advances the cursor only when rows arrived. For example, 20 rows whose last has
			// `updated` 1500 make the next request send "1500"; an empty page leaves the cursor
			// unchanged.
			lastUpdated = result.questions.get(result.questions.size()-1).updated;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_back:
			SchemaUtil.goBack(getActivity());
			break;
		case R.id.right_ask:
			// Starts the ask screen only when `needLogin` returns true, with extras `ifPostTopic`
			// false and `cash` 1.
			if (SchemaUtil.needLogin(getActivity())) {
				Intent intent = new Intent(getActivity(), MainProblemTeacherActivity.class);
				intent.putExtra("ifPostTopic", false);
				intent.putExtra("cash", 1);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.right_filter:
			StatUtil.onEvent(getActivity(), "filter");
			PreferencePopupWindow PreferencePopupWindow = new PreferencePopupWindow(getActivity());
			PreferencePopupWindow.showAtLocation(query.id(R.id.right_filter).getView(), Gravity.CENTER, 0, 0);
			break;
		case R.id.tv_question_tab_one:
			selectTab(0);
			break;
		case R.id.tv_question_tab_two:
			selectTab(1);
			break;
		case R.id.tv_question_tab_three:
			selectTab(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetData() {
		requestQuestions(true);
	}
	
	
	/**
	 * A null event keeps the current status and tag. Either way the list is emptied at once and a
	 * task is posted 300 ms later; `page` and `lastUpdated` are left as they are.
	 */
	public void onEventMainThread(PreferenceEvent event) {
		StatUtil.onEvent(context(), "filter");
		if (event != null) {
			status = event.status;
			tag = event.tag;
		}
		adapter.clear();
		listView.postDelayed(new MainQuestionSetRefreshingTask(this), 300L);
	}
	
	/**
	 * Resetting `page` to 1 makes the next result replace the list rather than extend it.
	 */
	public void onEventMainThread(RefreshTopicFragmentEvent event) {
		//刷新数据
		page = 1;
		lastUpdated=0;
		requestQuestions(false);
	}
	
	public void onEventMainThread(QuestionListSubtabEvent event) {
		selectTab(event.subtab);
	}


		/**
		 * Makes the header visible, then fills tags, top users and ads, each of which hides its
		 * own section when it has no data.
		 */
		private void updateHeader(ArrayList<TopAds> objects, ArrayList<InitTag> tags) {
		headerView.setVisibility(View.VISIBLE);
		updateTags(tags);
		// Passing null always hides the hot teachers section.
		updateTopUsers(null);
		updateAds(objects);
	}

	private void updateTopUsers(List<TopUser> topUsers) {
		if (topUsers == null || topUsers.size() == 0) {
			getViewById(R.id.hot_teachers).setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the banner strip from scratch on each call, so repeated calls do not pile up old
	 * banners.
	 */
	private void updateAds(List<TopAds> banners) {
		if (banners == null || banners.size() == 0) {
			getViewById(R.id.ads_container).setVisibility(View.GONE);
		} else {
			LinearLayout adsContainer = (LinearLayout) headerView.findViewById(R.id.ads_container);
			adsContainer.removeAllViews();
			for (TopAds banner : banners) {
				View view = View.inflate(getActivity(), R.layout.item_banners, null);
				final ImageView image = (ImageView) view.findViewById(R.id.banner_image);
				final TextView title = (TextView) view.findViewById(R.id.banner_title);
				ImageLoaderMsb.getInstance().loadImage(banner.icon, image, R.drawable.banner_default);
				title.setText(banner.title);
				// The banner is stored as the view's tag; the shared listener type gets only the
				// fragment and the clicked view.
				view.setTag(banner);
				view.setOnClickListener(new TopAdsClickListener2(this));
				adsContainer.addView(view);
			}
		}
	}

	/**
	 * The first non-empty call creates the pager adapter, listener and dots. Later calls reuse the
	 * adapter through `addItems(tags, true)` and rebuild all dots. In both cases only dot 0 is
	 * given the selected background.
	 */
	private void updateTags(List<InitTag> tags) {
		if (tags == null || tags.size() == 0) {
			getViewById(R.id.tag_container).setVisibility(View.GONE);
		} else {
			if (viewPager == null) {
				viewPager = (ViewPager) getViewById(R.id.viewpager_home);
				dotContainer = (LinearLayout) getViewById(R.id.dot_container);
				pagerAdapter = new HomeViewPagerAdapter(tags, getActivity());
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOffscreenPageLimit(7);
				viewPager.setOnPageChangeListener(new MainQuestionPageChangeListener(this));
				for (int i = 0; i < tags.size(); i++) {
					ImageView dot = (ImageView) View.inflate(getActivity(), R.layout.icon_dot, null);
					dotViews.add(dot);
					if (i == 0) {
						dotViews.get(i).setBackgroundResource(R.drawable.dot_selected);
					}
					dotContainer.addView(dotViews.get(i));
				}
			} else {
				// New pages start at the first one, matching the dot marked below.
				pageIndex = 0;
				pagerAdapter.addItems(tags, true);
				dotContainer.removeAllViews();
				// Removing the list from itself empties it, so dot indices match the new tags
				// again.
				dotViews.removeAll(dotViews);
				for (int i = 0; i < tags.size(); i++) {
					ImageView dot = (ImageView) View.inflate(getActivity(), R.layout.icon_dot, null);
					dotViews.add(dot);
					if (i == 0) {
						dotViews.get(i).setBackgroundResource(R.drawable.dot_selected);
					}
					dotContainer.addView(dotViews.get(i));
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// `shutdown` lets no new runs start; clearing the field makes `onResume` build a new
		// executor, since a shut-down one refuses new tasks.
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		// First run two minutes after resume, then two minutes after each run ends.
		scheduler.scheduleWithFixedDelay(refreshTask, 2, 2, TimeUnit.MINUTES);
	}
	
	/**
	 * Always restyles the three tabs, but only requests data when the index changes. Selecting the
	 * current tab again just restyles it; going from 0 to 2 resets the cursor and loads type code
	 * 2 with a loading indicator.
	 */
	private void selectTab(int tabIndex) {
		if (tabIndex == 0) {
			tabOne.setBackgroundResource(R.drawable.question_tab_selected_background);
			tabOne.setTextColor(Color.parseColor("#e2373d"));
			tabTwo.setBackgroundResource(R.drawable.question_tab_not_selected_background);
			tabTwo.setTextColor(Color.parseColor("#333333"));
			tabThree.setBackgroundResource(R.drawable.question_tab_not_selected_background);
			tabThree.setTextColor(Color.parseColor("#333333"));
		} else if (tabIndex == 1) {
			tabTwo.setBackgroundResource(R.drawable.question_tab_selected_background);
			tabTwo.setTextColor(Color.parseColor("#e2373d"));
			tabOne.setBackgroundResource(R.drawable.question_tab_not_selected_background);
			tabOne.setTextColor(Color.parseColor("#333333"));
			tabThree.setBackgroundResource(R.drawable.question_tab_not_selected_background);
			tabThree.setTextColor(Color.parseColor("#333333"));
		} else if (tabIndex == 2) {
			tabThree.setBackgroundResource(R.drawable.question_tab_selected_background);
			tabThree.setTextColor(Color.parseColor("#e2373d"));
			tabOne.setBackgroundResource(R.drawable.question_tab_not_selected_background);
			tabOne.setTextColor(Color.parseColor("#333333"));
			tabTwo.setBackgroundResource(R.drawable.question_tab_not_selected_background);
			tabTwo.setTextColor(Color.parseColor("#333333"));
		}
		
		if(tabIndex!=this.tabIndex){
			this.tabIndex=tabIndex;
			page = 1;
			lastUpdated=0;
			requestQuestions(true);
		}
	}

	/** Static bridges for the listeners and callbacks in unnamed/. */
	public static PullToRefreshListView getRefreshListView(MainQuestionFragment f) { return f.listView; }
	/**
	 * Each bridge reads or writes the given fragment's field or calls its private method directly,
	 * with no checks of its own.
	 */
	public static NetNotView getErrorView(MainQuestionFragment f) { return f.netNotView; }
	public static int getPage(MainQuestionFragment f) { return f.page; }
	public static void setPage(MainQuestionFragment f, int page) { f.page = page; }
	/**
	 * Moves `page` off 1, so the next `appendQuestions` adds rows instead of replacing them.
	 */
	public static void nextPage(MainQuestionFragment f) { f.page++; }
	public static void setLastUpdated(MainQuestionFragment f, long t) { f.lastUpdated = t; }
	public static void requestQuestions(MainQuestionFragment f, boolean showloading) { f.requestQuestions(showloading); }
	public static void appendQuestions(MainQuestionFragment f, QuestionsResult r) { f.appendQuestions(r); }
	public static void updateHeader(MainQuestionFragment f, ArrayList<TopAds> ads, ArrayList<InitTag> tags) { f.updateHeader(ads, tags); }
	public static List<View> getDotViews(MainQuestionFragment f) { return f.dotViews; }
	public static ViewPager getViewPager(MainQuestionFragment f) { return f.viewPager; }
	public static void setPageIndex(MainQuestionFragment f, int i) { f.pageIndex = i; }
	/**
	 * Pre-increments and returns the new value, so a pageIndex of 0 returns 1; keeping it below
	 * the page count is up to the caller.
	 */
	public static int nextPageIndex(MainQuestionFragment f) { return ++f.pageIndex; }
}
