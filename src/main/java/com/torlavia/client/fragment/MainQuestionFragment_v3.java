package com.torlavia.client.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import unnamed.MsgCheckTask;
import unnamed.CheckMsgListTask2;

/**
 * Hosts the community and question lists as child fragments, switched with hide/show. It also
 * keeps the message icon in step with login state and unread status.
 */
public class MainQuestionFragment_v3 extends BaseFragment implements View.OnClickListener{

	public BaseProtocol<MsgCheckResult> msgCheckProtocol;

	private ScheduledExecutorService scheduler;
	private TextView communityTab; 
	private TextView questionTab; 
	private MainCommunityFragment1 communityFragment;
	private MainQuestionFragment1 questionFragment;
	private Fragment currentFragment;
	private List<TopicsResult_Topic> topics = new ArrayList<TopicsResult_Topic>();
	private int pageSize = 10;
	private boolean resumed = false;
	private int currentTab = -1;

	private int[] tabIds = {0, 2, 3};
	
	private long lastRefresh = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.main_question_2, container, false);
		
		aq = new AQuery(getActivity(), mView);
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		initDisplay();
		return mView;
	}
	
	@Override
	public void onDestroyView() {
		// The scheduler is created with the view in initDisplay, so it ends with the view.
		if (scheduler != null) {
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
	
	public void onEventMainThread(LoginFinishEvent e)
	{
		
		// The message icon shows only when a non-empty user id is set.
		if (GlobalConstants.userid != null && !"".equals(GlobalConstants.userid))
			aq.id(R.id.message).getImageView().setVisibility(View.VISIBLE);
		else
			aq.id(R.id.message).getImageView().setVisibility(View.GONE);
	}
	
	public void onEventMainThread(TopicSetSubTabEvent e) {
		
		selectTab(e.subtab);
	}
	
	public void onEventMainThread(MessageUpdateEvent e) {
		
		// Any positive status switches to the reminder image.
		if(e.status > 0) {
			aq.id(R.id.message).getImageView().setImageResource(R.drawable.main_remind_bg);
		} else {
			aq.id(R.id.message).getImageView().setImageResource(R.drawable.remind_main_normal);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// resumed gates checkMsgList, so the periodic check posts work only while this fragment is
		// resumed.
		if(resumed) resumed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(!resumed) resumed = true;
		Intent intent = getActivity().getIntent();
		Integer t = null;
		if(intent != null && intent.getExtras() != null) {
			t = (Integer) intent.getExtras().get("subtab");
		}
		// A subtab extra switches tabs only when it differs from the current one.
		if(t != null && t != currentTab) {
			selectTab(t);
		}
		
		// The extra is removed so later resumes do not force the same tab again.
		intent.removeExtra("subtab");
	}

	public void checkMsgList() {
		
		// Also requires aq, which is set in onCreateView.
		if(resumed && aq != null)
			AQUtility.post(new MsgCheckTask(this));
	}
	
	/**
	 * Tab 0 is community and tab 1 is questions. Each child fragment is created on first use and
	 * then reused, so its state survives switching.
	 */
	private void selectTab(int tab) {
		
		if(tab == 0) {
			communityTab.setBackgroundResource(R.drawable.topic_bg_selected);
			communityTab.setTextColor(Color.parseColor("#e2373d"));
			questionTab.setBackgroundResource(R.drawable.topic_bg);
			questionTab.setTextColor(Color.parseColor("#333333"));
			
			if(communityFragment == null)
				communityFragment = new MainCommunityFragment1();
		} else if(tab == 1) {
			questionTab.setBackgroundResource(R.drawable.topic_bg_selected);
			questionTab.setTextColor(Color.parseColor("#e2373d"));
			communityTab.setBackgroundResource(R.drawable.topic_bg);
			communityTab.setTextColor(Color.parseColor("#333333"));

			if(questionFragment == null)
				questionFragment = new MainQuestionFragment1();
		}
		
		// Any other value only updates currentTab, which next() reads. No transaction is committed
		// for it.
		if(tab != currentTab) {
			currentTab = tab;
			// support-v4 r7 has no child fragment manager; the children go into the activity's one.
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			// The previous child is hidden first so only one child is visible at a time.
			if(currentFragment != null) {
				ft.hide(currentFragment);
			}
			
			if(tab == 0) {
				if(communityFragment.isAdded()) {
					ft.show(communityFragment);
				} else {
					ft.add(R.id.content, communityFragment);
				}
				currentFragment = communityFragment;
				
				// Does not throw if state was already saved, since this can run from events or
				// onResume.
				ft.commitAllowingStateLoss();
			} else if(tab == 1) {
				if(questionFragment.isAdded()) {
					ft.show(questionFragment);
				} else {
					ft.add(R.id.content, questionFragment);
				}
				currentFragment = questionFragment;
				
				ft.commitAllowingStateLoss();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.write_quest:
		case R.id.write_question:
			next();
			break;
		case R.id.message:
			SchemaUtil.redirect(context(), MsgListActivity.class);
			break;
		case R.id.left_text:
			selectTab(0);
			break;
		case R.id.right_text:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initDisplay() {
		if (GlobalConstants.userid != null && !"".equals(GlobalConstants.userid))
			aq.id(R.id.message).getImageView().setVisibility(View.VISIBLE);
		else
			aq.id(R.id.message).getImageView().setVisibility(View.GONE);
		
		aq.id(R.id.message).clicked(this);
		aq.id(R.id.write_quest).clicked(this);
		aq.id(R.id.write_question).clicked(this);
		
		communityTab = (TextView)mView.findViewById(R.id.left_text);
		questionTab = (TextView)mView.findViewById(R.id.right_text);

		communityTab.setOnClickListener(this);
		questionTab.setOnClickListener(this);
		
		// Defaults to tab 0 unless the launching intent carries a subtab extra.
		int tab = 0;
		Integer defIntenter = null;
		Intent intenter = getActivity().getIntent();
		if(intenter != null && intenter.getExtras() != null)
			defIntenter = (Integer) intenter.getExtras().get("subtab");
		
		if(defIntenter != null)
			tab = defIntenter;
		
		selectTab(tab);
		intenter.removeExtra("subtab");
		
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first check runs at once, then two minutes after each run finishes.
		scheduler.scheduleWithFixedDelay(new CheckMsgListTask2(this), 0, 2, TimeUnit.MINUTES);
	}
	
	/**
	 * What gets posted depends on currentTab. On tab 0 only user type 1 may post, on tab 2 only
	 * other types, and on tab 1 any logged-in user.
	 */
	public void next() {
		
		if(currentTab == 0) {
			if(SchemaUtil.needLogin(getActivity())) {		// 讨论
				if(GlobalConstants.usertype == 1) {
					Intent intent = new Intent(getActivity(), MainProblemTeacherActivity.class);
					intent.putExtra("ifPostTopic", true);
					intent.putExtra("topicType", 1);
					getActivity().startActivity(intent);
				} else {
					CommonUtil.toast(Toast.LENGTH_SHORT, "免费咨询仅允许普通用户发布！");
				}
			}
		} else if(currentTab == 1) {
			if(SchemaUtil.needLogin(getActivity())) {		// 提问
				Intent intent1 = new Intent(getActivity(), MainProblemTeacherActivity.class);
				intent1.putExtra("ifPostTopic", false);
				intent1.putExtra("topicType", 2);
				getActivity().startActivity(intent1);
			}
		} else if(currentTab == 2) {
			if(SchemaUtil.needLogin(getActivity())) {
				if(GlobalConstants.usertype == 1) {
					CommonUtil.toast(Toast.LENGTH_SHORT, "普通用户不允许发布法律圈！");
				} else {
					Intent intent = new Intent(getActivity(), MainProblemTeacherActivity.class);
					intent.putExtra("ifPostTopic", true);
					intent.putExtra("topicType", 3);
					getActivity().startActivity(intent);
				}
			}
		}
	}
}
