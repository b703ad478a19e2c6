/*
 * Community screen with three sub-tabs, each backed by a child fragment that is created on first
 * use and then shown or hidden inside main_community_frameLayout. A tab is chosen by a tab click,
 * by an Integer "subtab" extra on the activity's intent, or by a TopicSetSubTabEvent from
 * EventBus. Other events toggle the message icon's visibility and image. A scheduler started with
 * the view runs CheckMsgListRunnable repeatedly. The post button leads to next(), which opens
 * MainProblemTeacherActivity only for the allowed tabs and users.
 */
package com.torlavia.client.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.event.LoginFinishEvent;
import com.torlavia.client.event.MessageUpdateEvent;
import com.torlavia.client.event.TopicSetSubTabEvent;
import com.torlavia.client.utils.SchemaUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.CheckMsgListRunnable;
import unnamed.MsgCheckRunnable;

public class MainCommunityFragment extends BaseFragment implements View.OnClickListener {

	public BaseProtocol<MsgCheckResult> msgCheckProtocol;

	private TextView firstTab;
	private TextView secondTab;
	private TextView thirdTab;

	/**
	 * Tab 0 uses MainCommunityFragment4, tab 1 MainCommunityFragment2 and tab 2
	 * MainCommunityFragment3; each is created once in selectTab and then reused, so a child keeps
	 * its state while another tab is shown.
	 */
	private MainCommunityFragment4 firstFragment;
	private MainCommunityFragment2 secondFragment;
	private MainCommunityFragment3 thirdFragment;

	/**
	 * The child now on screen; selectTab hides it before showing the next one, so at most one
	 * child is visible.
	 */
	private Fragment currentFragment;

	private List<TopicsResult_Topic> topics = new ArrayList<TopicsResult_Topic>();
	private int pageSize = 10;

	/**
	 * True from onResume until onPause; checkMsgList uses it to post nothing while the fragment is
	 * paused.
	 */
	private boolean resumed = false;

	/**
	 * -1 matches no tab, so the first selectTab call always runs its fragment transaction.
	 */
	private int currentTab = -1;

	private int[] tabValues = { 0, 2, 3 };

	private long lastCheckTime = 0;

	private ScheduledExecutorService scheduler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.main_community_fragment, container, false);

		aq = new AQuery(getActivity(), mView);

		// onCreateView can run again for the same instance when its view is rebuilt, while the
		// registration lasts until onDestroy, so this check prevents a second registration.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		initDisplay();

		return mView;
	}

	@Override
	public void onDestroyView() {
		// The scheduler is created with the view in initDisplay, so it ends with the view.
		if (scheduler != null) {
			// shutdownNow also cancels the pending delayed run, so no message check starts after
			// the view is gone; setting the field to null makes a second call do nothing.
			scheduler.shutdownNow();
			scheduler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus delivers this on the main thread; the icon shows only for a non-empty user id, the
	 * same rule initDisplay applies.
	 */
	public void onEventMainThread(LoginFinishEvent event) {
		if (GlobalConstants.userid != null && !"".equals(GlobalConstants.userid)) {
			aq.id(R.id.main_community_iv_mymessage).getImageView().setVisibility(View.VISIBLE);
		} else {
			aq.id(R.id.main_community_iv_mymessage).getImageView().setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(TopicSetSubTabEvent event) {
		selectTab(event.subtab);
	}

	public void onEventMainThread(MessageUpdateEvent event) {
		// A status above zero shows the red icon; zero or a negative status restores the plain
		// message icon.
		if (event.status > 0) {
			aq.id(R.id.main_community_iv_mymessage).getImageView().setImageResource(R.drawable.icon16_red);
		} else {
			aq.id(R.id.main_community_iv_mymessage).getImageView().setImageResource(R.drawable.person_message4);
		}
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

		Intent intent = getActivity().getIntent();
		Object o = null;
		// The extra is read again on every resume, so a new subtab value on the activity's intent
		// switches tabs; the value must be an Integer or the cast fails.
		if (intent != null && intent.getExtras() != null) {
			o = intent.getExtras().get("subtab");
			Log.i("ttt", "o=" + o);
		}
		// Skips the switch when the requested tab is already shown, e.g. subtab 1 while currentTab
		// is 1.
		if (o != null && (Integer) o != currentTab) {
			selectTab((Integer) o);
		}
		// Removing the extra keeps a later resume from applying the same request again.
		intent.removeExtra("subtab");
	}

	/**
	 * Can be called from any thread, because the check is posted to the main thread through
	 * AQUtility.post; it is posted only while resumed and once aq is set.
	 */
	public void checkMsgList() {
		if (resumed) {
			if (aq != null) {
				AQUtility.post(new MsgCheckRunnable(this));
			}
		}
	}

	/**
	 * Styles the tab labels and lazily creates the target child, then swaps children only when the
	 * index changes; an index outside 0–2 restyles nothing and leaves the opened transaction
	 * uncommitted, yet is still recorded as currentTab.
	 */
	private void selectTab(int index) {
		if (index == 0) {
			aq.id(R.id.main_community_btn_post).visibility(View.INVISIBLE);
			// The chosen tab gets the select_bottom background and #e2373d text; the other two get
			// select_middle and #333333.
			firstTab.setBackgroundResource(R.drawable.header_tab_select_bottom);
			firstTab.setTextColor(Color.parseColor("#e2373d"));

			secondTab.setBackgroundResource(R.drawable.header_tab_select_middle);
			secondTab.setTextColor(Color.parseColor("#333333"));
			thirdTab.setBackgroundResource(R.drawable.header_tab_select_middle);
			thirdTab.setTextColor(Color.parseColor("#333333"));

			if (firstFragment == null) {
				firstFragment = new MainCommunityFragment4();
			}
		} else if (index == 1) {
			aq.id(R.id.main_community_btn_post).visibility(View.VISIBLE);
			firstTab.setBackgroundResource(R.drawable.header_tab_select_middle);
			firstTab.setTextColor(Color.parseColor("#333333"));
			secondTab.setBackgroundResource(R.drawable.header_tab_select_bottom);
			secondTab.setTextColor(Color.parseColor("#e2373d"));

			thirdTab.setBackgroundResource(R.drawable.header_tab_select_middle);
			thirdTab.setTextColor(Color.parseColor("#333333"));

			if (secondFragment == null) {
				secondFragment = new MainCommunityFragment2();
			}
		} else if (index == 2) {
			aq.id(R.id.main_community_btn_post).visibility(View.VISIBLE);
			firstTab.setBackgroundResource(R.drawable.header_tab_select_middle);
			firstTab.setTextColor(Color.parseColor("#333333"));
			thirdTab.setBackgroundResource(R.drawable.header_tab_select_bottom);
			thirdTab.setTextColor(Color.parseColor("#e2373d"));

			secondTab.setBackgroundResource(R.drawable.header_tab_select_middle);
			secondTab.setTextColor(Color.parseColor("#333333"));

			if (thirdFragment == null) {
				thirdFragment = new MainCommunityFragment3();
			}
		}
		if (index != currentTab) {
			currentTab = index;
			// support-v4 r7 has no child fragment manager; the children go into the activity's one.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (currentFragment != null) {
				ft.hide(currentFragment);
			}
			// The first visit to a tab adds its child to the frame layout and later visits only
			// show it; going 0, 2, 0 adds Fragment4, adds Fragment3, then shows Fragment4 again.
			if (index == 0) {
				if (firstFragment.isAdded()) {
					ft.show(firstFragment);
				} else {
					ft.add(R.id.main_community_frameLayout, firstFragment);
				}
				currentFragment = firstFragment;
				// commitAllowingStateLoss lets the switch proceed even after the activity has
				// saved its state; such a change may then be lost on restore.
				ft.commitAllowingStateLoss();
			}
			if (index == 1) {
				if (secondFragment.isAdded()) {
					ft.show(secondFragment);
				} else {
					ft.add(R.id.main_community_frameLayout, secondFragment);
				}
				currentFragment = secondFragment;
				ft.commitAllowingStateLoss();
			} else if (index == 2) {
				if (thirdFragment.isAdded()) {
					ft.show(thirdFragment);
				} else {
					ft.add(R.id.main_community_frameLayout, thirdFragment);
				}
				currentFragment = thirdFragment;
				ft.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_community_btn_post:
		case R.id.main_community_btn_login2:
			next();
			break;
		case R.id.main_community_btn_tab1:
			selectTab(0);
			break;
		case R.id.main_community_btn_tab2:
			selectTab(1);
			break;
		case R.id.main_community_btn_tab3:
			selectTab(2);
			break;
		case R.id.main_community_iv_mymessage:
			SchemaUtil.redirect(context(), MsgListActivity.class);
			break;
		}
	}

	@Override
	protected void initDisplay() {
		if (GlobalConstants.userid != null && !"".equals(GlobalConstants.userid)) {
			aq.id(R.id.main_community_iv_mymessage).getImageView().setVisibility(View.VISIBLE);
		} else {
			aq.id(R.id.main_community_iv_mymessage).getImageView().setVisibility(View.GONE);
		}

		aq.id(R.id.main_community_iv_mymessage).clicked(this);
		aq.id(R.id.main_community_btn_login2).clicked(this);
		aq.id(R.id.main_community_btn_post).clicked(this);

		// The tab labels must be looked up before the selectTab call below, which styles them.
		firstTab = (TextView) mView.findViewById(R.id.main_community_btn_tab1);
		secondTab = (TextView) mView.findViewById(R.id.main_community_btn_tab2);
		thirdTab = (TextView) mView.findViewById(R.id.main_community_btn_tab3);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		Intent intent = getActivity().getIntent();
		Object o = null;
		if (intent != null && intent.getExtras() != null) {
			o = intent.getExtras().get("subtab");
		}
		if (o != null) {
			selectTab((Integer) o);
		} else {
			// Without a subtab extra the screen opens on tab 0.
			selectTab(0);
		}
		intent.removeExtra("subtab");

		// poll for new messages every two minutes
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// With an initial delay of 0 the first check runs at once; fixed delay means the two
		// minutes are counted from the end of each run.
		scheduler.scheduleWithFixedDelay(new CheckMsgListRunnable(this), 0, 2, TimeUnit.MINUTES);
	}

	/**
	 * Every tab continues only when SchemaUtil.needLogin returns true. Tab 0 opens
	 * MainProblemTeacherActivity with topicType 2 for any user. Tabs 1 and 2 show a toast instead
	 * when usertype is 1, and otherwise open it with topicType 2 or 3. Each launch also carries
	 * ifPostTopic true and the current tab as subtab.
	 */
	public void next() {
		if (currentTab == 0) {
			if (SchemaUtil.needLogin(getActivity())) {
				Intent newIntent = new Intent(getActivity(), MainProblemTeacherActivity.class);
				newIntent.putExtra("ifPostTopic", true);
				newIntent.putExtra("topicType", 2);
				newIntent.putExtra("subtab", currentTab);
				getActivity().startActivity(newIntent);
			}
		} else if (currentTab == 1) {
			if (SchemaUtil.needLogin(getActivity())) {
				if (GlobalConstants.usertype == 1) {
					CommonUtil.toast(Toast.LENGTH_SHORT, "普通用户不允许发布话题！");
				} else {
					Intent newIntent = new Intent(getActivity(), MainProblemTeacherActivity.class);
					newIntent.putExtra("ifPostTopic", true);
					newIntent.putExtra("topicType", 2);
					newIntent.putExtra("subtab", currentTab);
					getActivity().startActivity(newIntent);
				}

			}
		} else if (currentTab == 2) {
			if (SchemaUtil.needLogin(getActivity())) {
				if (GlobalConstants.usertype == 1) {
					CommonUtil.toast(Toast.LENGTH_SHORT, "普通用户不允许发布法律圈！");
				} else {
					Intent newIntent = new Intent(getActivity(), MainProblemTeacherActivity.class);
					newIntent.putExtra("ifPostTopic", true);
					newIntent.putExtra("topicType", 3);
					newIntent.putExtra("subtab", currentTab);
					getActivity().startActivity(newIntent);
				}

			}
		}

	}
}
