/*
 * Builds the home screen from GlobalConstants' initapp lists and rebuilds it whenever
 * IndexReloadEvent arrives; each bind clears its container first, so a rebind never duplicates
 * views. A scheduler thread drives the banner, and it exists only while the fragment is resumed
 * and has more than one banner. bannerList is shared with the pager's adapter and, through the
 * static accessors, with the banner helper classes. A second scheduler polls for messages from
 * onCreateView to onDestroy and hands each check to the UI thread; the answer comes back as
 * MessageUpdateEvent. The update prompt runs as a chain: UpdateSleepEvent, then a confirm dialog,
 * then UpdateEvent, which opens the new version's page.
 */
package com.torlavia.client.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.adapter.HomeViewPagerAdapter;
import com.torlavia.client.bean.CheckUpdateResult;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.event.IndexReloadEvent;
import com.torlavia.client.event.MessageUpdateEvent;
import com.torlavia.client.event.UpdateEvent;
import com.torlavia.client.event.UpdateSleepEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BannerPageListener;
import unnamed.DismissDialogListener3;
import unnamed.HomeBannerHandler;
import unnamed.HomeBannerTopicClickListener;
import unnamed.HomeBodyToggleRunnable;
import unnamed.HomeFeedTopicClickListener;
import unnamed.HomeNoOpClickListener;
import unnamed.HomeSpecialClickListener;
import unnamed.HomeSummaryToggleRunnable;
import unnamed.HomeSyncRunnable;
import unnamed.HomeTopicAuthorClickListener;
import unnamed.HomeTopicTalksClickListener;
import unnamed.HomeTopicUrlClickListener;
import unnamed.HomeUserTagClickListener;
import unnamed.MainHomeBannerClickListener;
import unnamed.MainHomeEntryClickListener;
import unnamed.MainHomeMsgCheckTask;
import unnamed.MainHomeTagClickListener;
import unnamed.MsgCheckRunnable2;
import unnamed.Top3ClickListener;
import unnamed.UpdateConfirmListener;
import unnamed.UpdateSleepRunnable;

/**
 * 首页: banner carousel, entry buttons, specials, hot users, tags, columns and the recommended and
 * hot topics, all from the initapp lists; the unread-message icon, checked every two minutes; and
 * the server's update prompt.
 */
public class MainHomeFragment extends BaseFragment implements View.OnClickListener {

	/** Kinds of initapp list that bindTags lays out, each with its click listener. */
	private static final int ENTRY = 0;
	/**
	 * These values only select the listener in bindTags' switch, so they need to stay distinct.
	 */
	private static final int SPECIAL = 1;
	private static final int USERTOP = 2;
	private static final int TAG = 3;
	private static final int COLUMN = 4;

	/** Seconds a banner page stays before the next one. */
	private static final int BANNER_SECONDS = 4;

	public BaseProtocol<MsgCheckResult> msgCheckProtocol;

	/** Plays the banner: 100 starts, 200 stops, 1 moves on a page. */
	public Handler handler = new HomeBannerHandler(this);

	/**
	 * Null until the first bind that has banners, so getBannerPager can return null.
	 */
	private ViewPager bannerPager;
	private HomeViewPagerAdapter bannerAdapter;
	/** The banners shown; the pager's adapter holds this same list. */
	private final List<InitTag> bannerList = new ArrayList<InitTag>();
	/** One indicator dot per banner. */
	private final List<View> bannerViews = new ArrayList<View>();

	/**
	 * Non-null exactly while the banner plays; startPlay uses that to avoid a second timer.
	 */
	private ScheduledExecutorService bannerScheduler;
	/**
	 * Lives from onCreateView to onDestroy and keeps polling while paused; checkMsgList is where
	 * paused checks are dropped.
	 */
	private ScheduledExecutorService msgScheduler;

	/** True between onResume and onPause; the message check and the banner run only then. */
	private boolean resumed = false;

	/**
	 * These static accessors give the banner classes in unnamed/ the private banner fields.
	 */
	public static ViewPager getBannerPager(MainHomeFragment fragment) {
		return fragment.bannerPager;
	}

	public static List<View> getBannerViews(MainHomeFragment fragment) {
		return fragment.bannerViews;
	}

	public static List<InitTag> getBannerList(MainHomeFragment fragment) {
		return fragment.bannerList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// aq is inherited; methods that can run before this point check it for null.
		mView = inflater.inflate(R.layout.fragment_main_index, container, false);
		aq = new AQuery(getActivity(), mView);
		// onCreateView can run again while the fragment is still registered, and EventBus rejects
		// registering the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		initDisplay();

		// The first check runs at once, each later one two minutes after the previous ends.
		msgScheduler = Executors.newSingleThreadScheduledExecutor();
		// With scheduleWithFixedDelay, an exception escaping the task cancels every later run.
		msgScheduler.scheduleWithFixedDelay(new MainHomeMsgCheckTask(this), 0, 2, TimeUnit.MINUTES);
		// Gives the start-up's initapp time to answer before the update prompt reads its result.
		new Thread(new UpdateSleepRunnable(this)).start();
		return mView;
	}

	@Override
	public void onDestroy() {
		// Unregistering first keeps events from reaching a fragment that is being torn down;
		// shutdownNow also interrupts a check in progress.
		EventBus.getDefault().unregister(this);
		stopPlay();
		if (msgScheduler != null) {
			msgScheduler.shutdownNow();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set before startPlay, which refuses to start while not resumed.
		resumed = true;
		startPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared first so a poll arriving now is skipped by checkMsgList.
		resumed = false;
		stopPlay();
	}

	@Override
	protected void initDisplay() {
		// Runs on creation and on every IndexReloadEvent, so every bind below clears and rebuilds
		// its section.
		checkUserLogin();
		aq.id(R.id.main_index_message).clicked(this);
		aq.id(R.id.moreusertop).clicked(new Top3ClickListener(this));
		aq.id(R.id.main_index_hots_more).clicked(new HomeTopicTalksClickListener(this));

		bindBanner();
		// Each getter may return null, which leaves that section empty.
		bindTags(R.id.main_index_button, GlobalConstants.getButtonList(), ENTRY);
		bindTags(R.id.main_index_feature, GlobalConstants.getFeatureList(), SPECIAL);
		bindTags(R.id.main_index_usertop, GlobalConstants.getUsertopList(), USERTOP);
		bindTags(R.id.main_index_tags, GlobalConstants.getLabelList(), TAG);
		bindTags(R.id.main_index_columns, GlobalConstants.getColumnList(), COLUMN);
		bindTopics(R.id.main_index_recommend, GlobalConstants.getRecommendList(), true);
		bindTopics(R.id.main_index_hots, GlobalConstants.getHotsList(), false);
	}

	/**
	 * The message icon shows only to a logged-in user. Does nothing before the view exists.
	 */
	public void checkUserLogin() {
		if (aq == null) {
			return;
		}
		// Visible only with a non-empty userid; a null userid counts as logged out.
		aq.id(R.id.main_index_message).visibility(TextUtils.isEmpty(GlobalConstants.userid) ? View.GONE : View.VISIBLE);
	}

	public void checkMsgList() {
		// Called from the polling thread: the check itself runs on the UI thread.
		if (resumed && aq != null) {
			AQUtility.post(new MsgCheckRunnable2(this));
		}
	}

	/**
	 * Asks the server for the initapp lists again; IndexReloadEvent shows them once they arrive.
	 */
	public void initapp() {
		LawbabyApi.initApp(aq, getActivity(), null);
	}

	/**
	 * Moves the banner on a page every BANNER_SECONDS while there is more than one banner.
	 */
	public void startPlay() {
		// Three guards: resumed, not already playing, and at least two banners, so a single banner
		// stays still. The first move comes after 4 seconds, then one every 4 seconds.
		if (resumed && bannerScheduler == null && bannerList.size() > 1) {
			bannerScheduler = Executors.newSingleThreadScheduledExecutor();
			bannerScheduler.scheduleAtFixedRate(new HomeSyncRunnable(this), BANNER_SECONDS, BANNER_SECONDS,
					TimeUnit.SECONDS);
		}
	}

	public void stopPlay() {
		if (bannerScheduler != null) {
			// An executor can't restart after shutdown, so it is dropped here and startPlay builds
			// a new one.
			bannerScheduler.shutdownNow();
			bannerScheduler = null;
		}
	}

	public void onEventMainThread(IndexReloadEvent event) {
		if (aq != null) {
			// aq is null before onCreateView, so an early event is ignored.
			initDisplay();
		}
	}

	/**
	 * A status above 0 shows the icon with the unread mark.
	 */
	public void onEventMainThread(MessageUpdateEvent event) {
		// aq is set before registration in onCreateView, so it is non-null whenever this runs.
		aq.id(R.id.main_index_message).image(event.status > 0 ? R.drawable.msg_right : R.drawable.msg);
	}

	/**
	 * Offers the update that initapp announced (flag above 0): confirming posts UpdateEvent.
	 */
	public void onEventMainThread(UpdateSleepEvent event) {
		CheckUpdateResult update = event.updateResult;
		// A flag of 0 or less means no update; a detached fragment has no activity to host the
		// dialog.
		if (update == null || update.flag <= 0 || getActivity() == null) {
			return;
		}
		new AlertDialog.Builder(getActivity()).setTitle("发现新版本").setMessage(update.desc)
				.setPositiveButton("立即更新", new UpdateConfirmListener(this, update))
				.setNegativeButton("以后再说", new DismissDialogListener3(this)).show();
	}

	/**
	 * Opens the new version's page.
	 */
	public void onEventMainThread(UpdateEvent event) {
		if (event.updateResult != null && !TextUtils.isEmpty(event.updateResult.url)) {
			// A missing or empty url leaves the event without effect.
			SchemaUtil.open(getActivity(), event.updateResult.url);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the message icon uses this listener; other views get their own.
		switch (v.getId()) {
		case R.id.main_index_message:
			SchemaUtil.redirect(getActivity(), MsgListActivity.class);
			break;
		}
	}

	/**
	 * The pager gets its adapter with the first banners: an empty list would leave the adapter
	 * nothing to show. Dot 0 starts selected, as the pager starts on page 0.
	 */
	private void bindBanner() {
		List<InitTag> banners = GlobalConstants.getBannerList();
		// The timer stops before the list changes, so a page move never runs against a half-filled
		// list.
		stopPlay();
		// The list is refilled in place, never replaced, because the adapter holds this same
		// object.
		bannerList.clear();
		if (banners != null) {
			bannerList.addAll(banners);
		}
		// With no banners, the whole banner area is hidden and the method stops here with playback
		// off.
		aq.id(R.id.main_index_banner).visibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
		if (bannerList.isEmpty()) {
			return;
		}
		if (bannerPager == null) {
			// The first bind creates the adapter; later binds only notify it and return to page 0,
			// so the pager matches dot 0.
			bannerPager = getViewById(R.id.banner);
			bannerAdapter = new HomeViewPagerAdapter(bannerList, getActivity(), handler);
			bannerPager.setAdapter(bannerAdapter);
			bannerPager.setOnPageChangeListener(new BannerPageListener(this));
		} else {
			bannerAdapter.notifyDataSetChanged();
			bannerPager.setCurrentItem(0);
		}

		LinearLayout indicator = getViewById(R.id.banner_indicator);
		// Dots are rebuilt on each bind so their count equals the banners: three banners give
		// three 8 dp dots with 3 dp side margins, the first in the selected drawable.
		indicator.removeAllViews();
		bannerViews.clear();
		for (int i = 0; i < bannerList.size(); i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(8), dp2px(8));
			lp.setMargins(dp2px(3), 0, dp2px(3), 0);
			dot.setLayoutParams(lp);
			dot.setBackgroundResource(i == 0 ? R.drawable.celaam_ai_dian_b : R.drawable.celaam_ai_dian_a);
			indicator.addView(dot);
			bannerViews.add(dot);
		}
		// Playback resumes only if the guards in startPlay allow it.
		startPlay();
	}

	/**
	 * One item per tag, sharing the container's width: its image (img, else icon; none hides it),
	 * title, and desc (else nick). A tap goes to the listener of the list's kind.
	 */
	private void bindTags(int containerId, List<InitTag> tags, int kind) {
		LinearLayout container = getViewById(containerId);
		// Cleared first so a rebind on reload doesn't append a second copy.
		container.removeAllViews();
		if (tags == null) {
			return;
		}
		for (int i = 0; i < tags.size(); i++) {
			InitTag tag = tags.get(i);
			View item = template(R.layout.widget_main_function_item);
			// Width 0 with weight 1 splits the row evenly, so four tags get a quarter each.
			item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			// img wins over icon; with neither, the image view is hidden instead of showing a
			// placeholder.
			String image = tag.img != null ? tag.img : tag.icon;
			ImageView imageView = getViewById(item, R.id.main_index_function_image);
			if (image == null) {
				imageView.setVisibility(View.GONE);
			} else {
				ImageLoaderMsb.getInstance().loadImage(image, imageView, R.drawable.default_img);
			}
			((TextView) getViewById(item, R.id.main_index_function_title)).setText(tag.title);
			((TextView) getViewById(item, R.id.main_index_function_text)).setText(tag.desc != null ? tag.desc : tag.nick);

			// An unknown kind leaves this null, so a tap on the item runs no listener.
			View.OnClickListener listener = null;
			switch (kind) {
			case ENTRY:
				listener = new MainHomeEntryClickListener(this, tags, i);
				break;
			case SPECIAL:
				listener = new HomeSpecialClickListener(this, i, tags, i);
				break;
			case USERTOP:
				listener = new HomeUserTagClickListener(this, tags, i);
				break;
			case TAG:
				listener = new MainHomeTagClickListener(this, tags, i);
				break;
			case COLUMN:
				listener = new MainHomeBannerClickListener(this, tags, i);
				break;
			}
			item.setOnClickListener(listener);
			container.addView(item);
		}
	}

	/**
	 * One item per topic: author, title and text. A topic with its own url opens it; others open
	 * the topic. The author's icon opens the author; the rest of the author row takes no tap.
	 */
	private void bindTopics(int containerId, List<TopicsResult_Topic> topics, boolean recommend) {
		LinearLayout container = getViewById(containerId);
		// Cleared first so a reload replaces the topics instead of appending them.
		container.removeAllViews();
		if (topics == null) {
			return;
		}
		for (TopicsResult_Topic topic : topics) {
			View item = template(R.layout.widget_main_recommend_item);
			TextView title = getViewById(item, R.id.main_index_recommend_title);
			TextView text = getViewById(item, R.id.main_index_recommend_text);
			title.setText(topic.title);
			text.setText(topic.content);
			// The text gets the lines the title leaves, once the title is laid out.
			title.post(recommend ? new HomeSummaryToggleRunnable(this, title, text) : new HomeBodyToggleRunnable(this, title, text));

			// The do-nothing listener makes the head take the tap itself, so a tap there never
			// reaches the item's listener.
			getViewById(item, R.id.main_index_recommend_head).setOnClickListener(new HomeNoOpClickListener(this));
			// Without an author, the icon and nick keep the layout's defaults and the icon gets no
			// listener.
			if (topic.author != null) {
				ImageView icon = getViewById(item, R.id.main_index_recommend_icon);
				ImageLoaderMsb.getInstance().loadImage(topic.author.icon, icon, R.drawable.users);
				icon.setOnClickListener(new HomeTopicAuthorClickListener(this, topic));
				((TextView) getViewById(item, R.id.main_index_recommend_nick)).setText(topic.author.nick);
			}

			// The topic's own url comes first; otherwise the recommend flag picks between the
			// recommend and hot open actions.
			if (!TextUtils.isEmpty(topic.url)) {
				item.setOnClickListener(new HomeTopicUrlClickListener(this, topic));
			} else if (recommend) {
				item.setOnClickListener(new HomeBannerTopicClickListener(this, topic));
			} else {
				item.setOnClickListener(new HomeFeedTopicClickListener(this, topic));
			}
			container.addView(item);
		}
	}
}
