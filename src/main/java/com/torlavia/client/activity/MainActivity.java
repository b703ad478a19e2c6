/*
 * Hosts the four-tab main screen, where a single container (tab_layout) shows one fragment at a
 * time and four bottom tab views get click listeners in initViews. onCreate sets the layout, adds
 * the home fragment directly and highlights its tab. Later tab changes go through initPage: it
 * creates the tab's fragment on first use and hands it to switchContent, then setTabBg and
 * updateTabs restyle the tab bar. A static instance field and the isForeground flag expose the
 * live activity and its resume state. gotoMainActivity relaunches the screen as single-top, and
 * onNewIntent then lets a RefreshControl extra choose the tab.
 */
package com.torlavia.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.umeng.update.UmengUpdateAgent;
import com.torlavia.client.R;
import com.torlavia.client.bean.RefreshControl;
import com.torlavia.client.fragment.MainCommunityFragment;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.fragment.MainMeFragment;
import com.torlavia.client.fragment.MainQuestionFragment_v3;
import com.torlavia.client.utils.TagUtil;
import com.torlavia.client.utils.WangLog;

import unnamed.HomeTabClickListener;
import unnamed.CommunityTabClickListener;
import unnamed.QuestionListTabClickListener;
import unnamed.MeTabClickListener;
import unnamed.MainNoopRunnable;
import unnamed.MainNoopRunnableTwo;

public class MainActivity extends FragmentActivity {
	public static final String KEY_MESSAGE = "message";
	/**
	 * Set in onCreate and cleared in onDestroy and on the confirmed back-press exit;
	 * getMainActivity returns it, so callers can receive null.
	 */
	private static MainActivity instance;
	public static final String KEY_EXTRAS = "extras";
	private static final String logTag = TagUtil.getTag(MainActivity.class);
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	/**
	 * True only between onResume and onPause.
	 */
	public static boolean isForeground = false;

	/**
	 * Same values 0 to 3, in the same order, as the TO_TAB_HOME, TO_TAB_COMMUNITY, TO_TAB_QUESTION
	 * and TO_TAB_ME constants below.
	 */
	public static final int TO_TAB_1 = 0;
	public static final int TO_TAB_2 = 1;
	public static final int TO_TAB_3 = 2;
	public static final int TO_TAB_4 = 3;

	/** 页面标识：首页 */
	public static final int TO_TAB_HOME = 0;
	/** 页面标识：社区 */
	public static final int TO_TAB_COMMUNITY = 1;
	/** 页面标识：问答 */
	public static final int TO_TAB_QUESTION = 2;
	/** 页面标识：我的 */
	public static final int TO_TAB_ME = 3;

	/**
	 * Indexed by the TO_TAB_* values; initViews binds listeners in this order, and onCreate clicks
	 * entry 1 (community) for push launches.
	 */
	private static final int[] tabIds = { R.id.main_menu_id_left_tag, R.id.main_menu_id_core_tag,
			R.id.main_menu_id_right_tag, R.id.main_menu_id_right_tag_2 };

	private AQuery aq;
	public TextView leftTitleView;
	public static boolean isTestData = false;
	/**
	 * currentTab is set only by initPage and currentIndex only by updateTabs; onCreate calls
	 * updateTabs alone, so currentTab keeps its default 0 there.
	 */
	public int currentTab;
	public int currentIndex = 0;
	/**
	 * The fragment now shown in tab_layout; switchContent hides it before showing another, so it
	 * has to be non-null before the first switch, which onCreate ensures.
	 */
	private Fragment currentFragment;
	private MainHomeFragment homeFragment;// 首页
	private MainCommunityFragment communityFragment;// 社区
	private MainQuestionFragment_v3 questionFragment;// 问答
	private MainMeFragment meFragment;// 我的

	/**
	 * Extra key under which onNewIntent reads a serialized RefreshControl.
	 */
	public static final String INTENT_MAIN_REFRESH = "mainRefresh";

	/**
	 * Static accessors let other classes read or replace the cached per-tab fragments; initPage
	 * only creates a fragment when the field is null, so a fragment set here is the one shown on
	 * that tab's next initPage call.
	 */
	public static MainCommunityFragment setCommunityFragment(MainActivity mainActivity,
			MainCommunityFragment communityFragment2) {
		mainActivity.communityFragment = communityFragment2;
		return communityFragment2;
	}

	public static MainHomeFragment getHomeFragment(MainActivity mainActivity) {
		return mainActivity.homeFragment;
	}

	public static MainHomeFragment setHomeFragment(MainActivity mainActivity, MainHomeFragment homeFragment2) {
		mainActivity.homeFragment = homeFragment2;
		return homeFragment2;
	}

	public static MainMeFragment setMeFragment(MainActivity mainActivity, MainMeFragment meFragment2) {
		mainActivity.meFragment = meFragment2;
		return meFragment2;
	}

	public static MainQuestionFragment_v3 setQuestionFragment(MainActivity mainActivity,
			MainQuestionFragment_v3 questionFragment2) {
		mainActivity.questionFragment = questionFragment2;
		return questionFragment2;
	}

	public static MainCommunityFragment getCommunityFragment(MainActivity mainActivity) {
		return mainActivity.communityFragment;
	}

	public static MainQuestionFragment_v3 getQuestionFragment(MainActivity mainActivity) {
		return mainActivity.questionFragment;
	}

	public static MainMeFragment getMeFragment(MainActivity mainActivity) {
		return mainActivity.meFragment;
	}

	public static boolean stopApplication() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
		 aq = new AQuery(this);
		instance = this;

		// Read before the tabs are built and used at the end of onCreate to jump to the community
		// tab.
		boolean isPush = getIntent().getBooleanExtra("isPush", false);
		WangLog.log(MainActivity.class, "toPage=" + getIntent().getIntExtra("toPage", 0));
		// Must run before the transaction and updateTabs, since both look up views in the layout
		// that initViews sets.
		initViews(savedInstanceState);
		postStartupTask();
		
		homeFragment = new MainHomeFragment();// 首页
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		 ft.add(R.id.tab_layout, homeFragment);
		// updateTabs is called instead of setTabBg, so homeFragment.checkUserLogin is not run at
		// startup.
		updateTabs(TO_TAB_HOME);
		// Recorded before any switchContent call so that its hide() has a fragment to hide.
		currentFragment = homeFragment;
		ft.commit();
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		if (isPush) {
			// Performs a click on the community tab view, so the same listener runs as for a user
			// tap.
			findViewById(tabIds[TO_TAB_COMMUNITY]).performClick();
		}
		setupQuery(aq);
	}

	private void setupQuery(AQuery aq) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	/**
	 * 设置布局并为各个标签按钮绑定点击事件.
	 */
	private void initViews(Bundle saveInstance) {
		// The layout has to be set before the loop, because findViewById only finds views in the
		// content view set here.
		setContentView(2130903209);

		for (int i = 0; i < tabIds.length; i++) {
			switch (i) {
			case 0:
				findViewById(tabIds[i]).setOnClickListener(firstListener);
				break;
			case 1:
				findViewById(tabIds[i]).setOnClickListener(mainCommunityListener);
				break;
			case 2:
				findViewById(tabIds[i]).setOnClickListener(mainQuestionListener);
				break;
			case 3:
				findViewById(tabIds[i]).setOnClickListener(meListener);
				break;
			}
		}
	}

	/**
	 * Maps a TO_TAB_* value to its fragment, creating the fragment on first use, shows it through
	 * switchContent and restyles the tab bar; any value outside 0 to 3 does nothing. Example:
	 * initPage(3) with meFragment null creates it, hides the current fragment, adds meFragment and
	 * sets currentTab to 3.
	 */
	public void initPage(int page) {
		if (page == TO_TAB_HOME) {
			if (null == homeFragment) {
				homeFragment = new MainHomeFragment();// 首页
			}
			switchContent(homeFragment);
			currentTab = TO_TAB_HOME;
			// setTabBg with TO_TAB_HOME also calls homeFragment.checkUserLogin, which is safe here
			// because homeFragment was just ensured non-null.
			setTabBg(TO_TAB_HOME);

		} else if (page == TO_TAB_ME) {
			if (null == meFragment) {
				meFragment = new MainMeFragment();// 我的
			}
			switchContent(meFragment);
			setTabBg(TO_TAB_ME);
			currentTab = TO_TAB_ME;

		} else if (page == TO_TAB_COMMUNITY) {
			if (null == communityFragment) {
				communityFragment = new MainCommunityFragment();// 社区
			}
			switchContent(communityFragment);
			setTabBg(TO_TAB_COMMUNITY);
			currentTab = TO_TAB_COMMUNITY;
		} else if (page == TO_TAB_QUESTION) {
			if (null == questionFragment) {
				questionFragment = new MainQuestionFragment_v3();// 问答
			}
			switchContent(questionFragment);
			setTabBg(TO_TAB_QUESTION);
			currentTab = TO_TAB_QUESTION;
		}
	}

	@Override
	protected void onNewIntent(Intent newintent) {
		if (newintent != null) {
			// For a single-top activity, getIntent() still returns the original launch intent, so
			// subtab is copied into it for code that reads it later; when subtab is missing, 0 is
			// stored.
			getIntent().putExtra("subtab", newintent.getIntExtra("subtab", 0));
			final RefreshControl rc = (RefreshControl) newintent.getSerializableExtra(INTENT_MAIN_REFRESH);
			// A page of -1 leaves the current tab unchanged.
			if (rc != null && rc.page != -1)
				initPage(rc.page);
		}
		super.onNewIntent(newintent);
	}

	public View.OnClickListener firstListener = new HomeTabClickListener(this);
	public View.OnClickListener mainCommunityListener = new CommunityTabClickListener(this);
	public View.OnClickListener mainQuestionListener = new QuestionListTabClickListener(this);
	boolean flag = false;
	public View.OnClickListener meListener = new MeTabClickListener(this);

	/**
	 * Time of the last back press that showed the exit toast; with 0, the first press always falls
	 * outside the 2000 ms window.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Recurses depth-first into LinearLayout and RelativeLayout children, then removes all
	 * children of the layout once they are processed; any other view type is neither descended
	 * into nor cleared.
	 */
	public void unbindDrawables(View view) {

		if (view instanceof LinearLayout) {
			for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++)
				unbindDrawables(((LinearLayout) view).getChildAt(i));
			((LinearLayout) view).removeAllViews();
		}
		if (view instanceof RelativeLayout) {
			for (int i = 0; i < ((RelativeLayout) view).getChildCount(); i++)
				unbindDrawables(((RelativeLayout) view).getChildAt(i));
			((RelativeLayout) view).removeAllViews();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the ACTION_DOWN of BACK is handled here, and returning true keeps that event from
		// the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// Example: presses at 0 ms and 1500 ms exit the app; presses at 0 ms and 2500 ms show
			// the toast again and restart the window from the second press.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// instance is cleared before exiting, so getMainActivity returns null from that
				// point on.
				instance = null;
				InitActivity.exit(this);
			}
			return true;

		}
		return super.dispatchKeyEvent(event);
	}

	private void postStartupTask() {
		AQUtility.post(new MainNoopRunnable(this));
	}

	public static MainActivity getMainActivity() {
		return instance;
	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP makes a MainActivity already on top receive the intent in
	 * onNewIntent instead of starting a new instance, so extras such as a RefreshControl under
	 * INTENT_MAIN_REFRESH can switch its tab. The newIntent value is stored under the key
	 * onNewIntent, which no method of this class reads.
	 */
	public static void gotoMainActivity(Activity activity, Bundle extras, int newIntent) {
		Intent myIntent = new Intent(activity, MainActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			myIntent.putExtras(extras);
		}
		myIntent.putExtra("onNewIntent", newIntent);
		activity.startActivity(myIntent);
	}

	/**
	 * Each of the four tabs gets its selected background and text color when index equals its
	 * TO_TAB_* value, and its unselected pair otherwise. As a result exactly one tab is
	 * highlighted for 0 to 3, and none for any other value.
	 */
	private void updateTabs(int index) {
		currentIndex = index;
		findViewById(R.id.first_bg_id).setBackgroundResource(
				(index == TO_TAB_HOME) ? 2130838202 : 2130838196);
		((TextView) findViewById(R.id.tv_first)).setTextColor(getResources().getColor(
				(index == TO_TAB_HOME) ? 2131099902 : 2131099901));

		findViewById(R.id.right_bg_id_2).setBackgroundResource(
				(index == TO_TAB_ME) ? 2130838508 : 2130838507);
		((TextView) findViewById(R.id.tv_four)).setTextColor(getResources().getColor(
				(index == TO_TAB_ME) ? 2131099902 : 2131099901));

		findViewById(R.id.core_bg_id).setBackgroundResource(
				(index == TO_TAB_COMMUNITY) ? 2130838133 : 2130838132);
		((TextView) findViewById(R.id.tv_second)).setTextColor(getResources().getColor(
				(index == TO_TAB_COMMUNITY) ? 2131099902 : 2131099901));

		findViewById(R.id.right_bg_id).setBackgroundResource(
				(index == TO_TAB_QUESTION) ? 2130838558 : 2130838554);
		((TextView) findViewById(R.id.tv_third)).setTextColor(getResources().getColor(
				(index == TO_TAB_QUESTION) ? 2131099902 : 2131099901));
	}

	/**
	 * Requires homeFragment to be non-null when index is TO_TAB_HOME.
	 */
	public void setTabBg(int index) {
		if (index == TO_TAB_HOME) {
			homeFragment.checkUserLogin();
		}
		updateTabs(index);
	}

	public void checkMapUpdate() {
		AQUtility.postAsync(new MainNoopRunnableTwo(this));
	}

	/**
	 * Does nothing when f is already current. A fragment is added to tab_layout only the first
	 * time; later switches hide and show it, so each fragment keeps its views and state.
	 * commitAllowingStateLoss lets the switch go through even after the state has been saved.
	 */
	public void switchContent(Fragment f) {
		if (currentFragment != f) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (!f.isAdded()) {
				ft.hide(currentFragment).add(R.id.tab_layout, f).commitAllowingStateLoss();
			} else {
				ft.hide(currentFragment).show(f).commitAllowingStateLoss();
			}
			currentFragment = f;
		}
	}
}
