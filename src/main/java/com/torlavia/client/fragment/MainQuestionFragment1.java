/*
 * Shows a pull-to-refresh list of questions under a header that holds four service shortcuts,
 * category and filter selectors, and a strip of expert profiles. loadQuestions sends a request
 * built from the shared cursor lastUpdated, a page size of 20, the chosen filter and the tag.
 * Callback and listener objects built with this fragment read and change page, lastUpdated and the
 * views through the static bridges at the end, and pass results to showQuestions, showHeader and
 * showExperts. Popup selections arrive as EventBus events, which reset the cursor and reload. A
 * background task is scheduled every two minutes between onResume and onPause.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.QuestionsResult;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.event.PreferenceEvent3;
import com.torlavia.client.event.PreferenceEvent4;
import com.torlavia.client.event.QuestionListSubtabEvent;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.PreferencePopupWindow;
import com.torlavia.client.widget.PreferencePopupWindow3;
import com.torlavia.client.widget.PreferencePopupWindow4;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.QuestionListRefreshListener2;
import unnamed.QuestionItemClickListener;
import unnamed.QuestionsCallback3;
import unnamed.QuestionUserClickListener;
import unnamed.UserListCallback2;
import unnamed.QuestionsPostRunnable;

/**
 * Implementing NetNotView.GetDataListener lets the no-network view call onGetData to request the
 * list again.
 */
public class MainQuestionFragment1 extends BaseFragment implements View.OnClickListener, NetNotView.GetDataListener{

	private PullToRefreshListView listView;
	private ConsultListAdapter adapter;
	private BaseProtocol<QuestionsResult> questionsProtocol;
	private ImageView categoryArrow, filterArrow;
	/**
	 * A value of 1 makes showQuestions replace the list rather than append to it; the listeners
	 * change it only through setPage and postIncrementPage.
	 */
	private int page = 1;
	private View headerView;
	/**
	 * Cursor sent as the first request argument. Zero asks from the start; after each non-empty
	 * response it holds the updated value of the last question received.
	 */
	private long lastUpdated = 0;
	private View categoryLayout , filterLayout;
	private TextView categoryText,filterText;
	private String tagName;
	private int tagId = 0;
	/**
	 * -1 means no filter is chosen. It is sent as filterPosition + 1, so -1 goes out as "0" and
	 * position 2 as "3".
	 */
	private int filterPosition = -1;
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;
	private AQuery query;
	
	private ViewPager viewPager;
	private int viewIndex = 0;
	/**
	 * Starts empty. In this class it is only handed out through getHeaderViews, together with
	 * viewPager and viewIndex.
	 */
	private List<View> headerViews = new ArrayList<View>();
	
	/**
	 * Exists only while the fragment is resumed: it is created in onResume and shut down and
	 * cleared in onPause.
	 */
	private ScheduledExecutorService refreshExecutor;
	private Runnable refreshTask = new QuestionsPostRunnable(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.main_question_1, container, false);
		StatUtil.onEvent(getActivity(), "questlist");

		query = new AQuery(getActivity(), mView);
		// EventBus raises an error when an already registered subscriber registers again, so the
		// check guards against a view that is created a second time.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		initDisplay();
		return mView;
	}

	@Override
	protected void initDisplay() {

		netNotView = (NetNotView)query.id(R.id.network_not_view).getView();
		netNotView.setGetDataListener(this);
		query.id(R.id.back).clicked(this);
		query.id(R.id.filter).clicked(this);
		query.id(R.id.write_fee_quest).clicked(this);
		
		// Users of type 2 get no paid-question button, even though its click handler was attached
		// just above.
		if(GlobalConstants.usertype == 2)
			query.id(R.id.write_fee_quest).gone();

		listView = (PullToRefreshListView) query.id(R.id.listView).getView();
		// The header is inflated with no parent and added to the list. It stays GONE until
		// showHeader makes it visible.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.consult_header_v3, null);
		
		listView.getRefreshableView().addHeaderView(headerView);
		headerView.setVisibility(View.GONE);
		
		loadingDialog = (LoadingDialog) getViewById(mView, R.id.loading_dialog);
		// Shown before the first request; callbacks reach it through getLoadingDialog.
		loadingDialog.setVisibility(View.VISIBLE);

		adapter = new ConsultListAdapter(getActivity(), 0, new ArrayList<>());
		listView.setAdapter(adapter);
		
		// 刷新回调
		listView.setOnRefreshListener(new QuestionListRefreshListener2(this));
		
		
		headerView.findViewById(R.id.show_rent).setOnClickListener(this);
		
		//文书布局
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		// Each entry is {label, drawable id, link}. The click listener gets the whole list and the
		// index, and the loop below reads fields 0 and 1 by position.
		list.add(new Object[]{"文书服务", R.drawable.questionlist_file_sev,"http://m.company.example/term/writting.html"});
		list.add(new Object[]{"一键委托", R.drawable.questionlist_handle_sev,"appscheme://company.example/entrust"});
		list.add(new Object[]{"私人律师", R.drawable.questionlist_charge_sev,"appscheme://company.example/consultant"});
		list.add(new Object[]{"诉讼指导", R.drawable.questionlist_law_sev,"appscheme://company.example/special?id=4"});
		LinearLayout midLin = (LinearLayout)headerView.findViewById(R.id.mid_lin);
		// Clears whatever the layout held so that exactly the four shortcuts below are added.
		midLin.removeAllViews();
		for (int i = 0; i < list.size(); i++)
		{
			View view = template(R.layout.consult_wenshu_layout);
			// A zero width with weight 1 makes the four entries share the row width equally.
			view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			
			ImageView img = (ImageView) getViewById(view, R.id.wenshu_img);
			if (img != null)
			{
				img.setImageResource((Integer) list.get(i)[1]);
			}
			TextView tv = (TextView) getViewById(view, R.id.wenshu_txt);
			if (tv != null)
			{
				tv.setText((String) list.get(i)[0]);
			}
			
			midLin.addView(view);
			view.setOnClickListener(new QuestionItemClickListener(this, list, i));
		}
		
		categoryLayout = headerView.findViewById(R.id.category_layout);
		filterLayout = headerView.findViewById(R.id.filter_layout);
		categoryText = (TextView) headerView.findViewById(R.id.left_text);
		filterText = (TextView) headerView.findViewById(R.id.right_text);
		categoryArrow = (ImageView) headerView.findViewById(R.id.category_arrow);
		filterArrow = (ImageView) headerView.findViewById(R.id.filter_arrow);
		
		categoryLayout.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		
		loadQuestions(true);
	}
	
	private void loadQuestions(boolean first) {
		
		// Arguments are cursor, page size, filter, tag and a fixed "1". With the initial state
		// this sends "0", "20", "0", "0", "1".
		questionsProtocol = LawbabyApi.getQuestionsV2Ex(lastUpdated + "", "20", (filterPosition + 1) + "", tagId + "", "1");
		questionsProtocol.callback(new QuestionsCallback3(this, first));
		questionsProtocol.execute(query, -1);
	}

	void showQuestions(QuestionsResult qr) {
		
		// Page 1 replaces the adapter contents. Later pages append, and a short batch (for example
		// 13 of 20) or a null list triggers the "all loaded" toast.
		if (page == 1) {
			adapter.clear();
		} else {
			if(qr.questions == null || qr.questions.size() < 20) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		if (qr.questions != null && qr.questions.size() > 0) {
			adapter.addAll(qr.questions);
			// The cursor moves only when questions arrived, so an empty page keeps the previous
			// cursor.
			lastUpdated = qr.questions.get(qr.questions.size() - 1).updated;
		}
	}
	
	/**
	 * Makes the header visible and starts the first expert load without the rotation animation.
	 */
	void showHeader(ArrayList<TopAds> topList, ArrayList<InitTag> tagsList) {
		headerView.setVisibility(View.VISIBLE);
		loadExchange(true);
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView so events stop reaching a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	void showExperts(List<UserResult_User> experts) {
		LinearLayout center_content = (LinearLayout) getViewById(mView, R.id.experts_layout_ll);
		// Returns without change when the container is missing from the layout or no list was
		// given; an empty list hides the whole experts section.
		if (center_content == null || experts == null) {
			return;
		}

		if(experts == null || experts.size() == 0) {
			query.id(R.id.experts_layout).visibility(View.GONE);
			return ;
		}
		
		center_content.removeAllViews();
		// Each expert item has a fixed width of 70 dp, converted to pixels once for the loop.
		int width = dp2px(70);

		for(int i = 0; i < experts.size(); i++) {
			View centerView = template(R.layout.experts_item);
			centerView.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
			
			ImageView iv = (ImageView) getViewById(centerView, R.id.expert_iv);
			if(iv != null) {
				ImageLoaderMsb.getInstance().loadImage(experts.get(i).icon, iv, R.drawable.default_icon);
			}
			TextView tv = (TextView) getViewById(centerView, R.id.name_tv);
			if (tv != null)
			{
				tv.setText(experts.get(i).nick);
			}
			tv = (TextView) getViewById(centerView, R.id.zhiye_tv);
			if (tv != null)
			{
				tv.setText(experts.get(i).desc);
			}
			center_content.addView(centerView);
			// The listener gets the full list and the index, so it can find the clicked expert.
			query.id(centerView).clicked(new QuestionUserClickListener(this, experts, i));
		}
	}
	
	BaseProtocol<UserListResult> exchange;
	/**
	 * A true argument skips the rotation on the swap icon, as on the first load from showHeader. A
	 * tap on show_rent passes false and animates it. UserListCallback2 receives the icon.
	 */
	private void loadExchange(boolean animIgnored) {
		ImageView iv = (ImageView) headerView.findViewById(R.id.swip_change);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exchange_rotate);

		iv.setImageResource(R.drawable.next);
		if(!animIgnored)
			iv.startAnimation(animation);
		
		exchange = LawbabyApi.exchange("", "1");
		exchange.callback(new UserListCallback2(this, iv));
		exchange.execute(query, -1);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.show_rent:
			loadExchange(false);
			break;
		case R.id.back:
			SchemaUtil.goBack(getActivity());
			break;
		case R.id.message: // 点击消息
			SchemaUtil.redirect(context(), MsgListActivity.class);
			break;
		case R.id.write_quest:
			if (SchemaUtil.needLogin(getActivity())) {
				Intent intent = new Intent(getActivity(), MainProblemTeacherActivity.class);
				// ifPostTopic true opens the editor for a topic post, while write_fee_quest below
				// passes false plus cash = 1.
				intent.putExtra("ifPostTopic", true);
				getActivity().startActivity(intent);

			}
		case R.id.category_layout:
			
			// Dark text and an up arrow mark the selector as open; the PreferenceEvent3 handler
			// restores grey text and a down arrow.
			categoryText.setTextColor(Color.parseColor("#333333"));
			categoryArrow.setImageResource(R.drawable.arrow_up2);
			new PreferencePopupWindow3(getActivity())
				.showAtLocation(query.id(R.id.category_layout).getView(), Gravity.CENTER, 0, 0);
			
			break;
		case R.id.filter:
			StatUtil.onEvent(getActivity(), "filter");
			new PreferencePopupWindow(getActivity())
				.showAtLocation(query.id(R.id.filter).getView(), Gravity.CENTER, 0, 0);
			break;
			
		case R.id.filter_layout:
			
			filterText.setTextColor(Color.parseColor("#333333"));
			filterArrow.setImageResource(R.drawable.arrow_up2);
			new PreferencePopupWindow4(getActivity())
				.showAtLocation(query.id(R.id.filter_layout).getView(), Gravity.CENTER, 0, 0);
			
			break;
		case R.id.write_fee_quest: { //私人有偿提问
			// The editor opens only when SchemaUtil.needLogin returns true.
			if (SchemaUtil.needLogin(getActivity())) {
				Intent intent1 = new Intent(getActivity(), MainProblemTeacherActivity.class);
				intent1.putExtra("ifPostTopic", false);
				intent1.putExtra("cash",1);
				getActivity().startActivity(intent1);

			}
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onGetData() {
		// Reloads as a first load with the current cursor, filter and tag.
		loadQuestions(true);
	}
	
	public void onEventMainThread(RefreshTopicFragmentEvent e) {

		// Resetting the cursor makes the reload start from the top of the list.
		lastUpdated = 0;
		loadQuestions(true);
	}
	
	public void onEventMainThread(PreferenceEvent3 e) {
		
		if(e != null) {
			// doNothing means the popup closed without a choice, so only the selector's look is
			// restored and no request is made.
			if(e.doNothing) {
				categoryText.setTextColor(Color.parseColor("#989898"));
				categoryArrow.setImageResource(R.drawable.arrow_down2);
			} else {
				// Position -1 puts the default category label back.
				if(e.position == -1)
					categoryText.setText("分类");
				else
					categoryText.setText(e.name);
				
				tagId = e.tag;
				tagName = e.name;
				
				categoryText.setTextColor(Color.parseColor("#989898"));
				categoryArrow.setImageResource(R.drawable.arrow_down2);
				// A new tag invalidates the old cursor, so the list is requested again from zero.
				lastUpdated = 0;
				loadQuestions(true);
			}
		}
	}
	
	public void onEventMainThread(PreferenceEvent4 e) {
		
		if(e != null) {
			if(e.doNothing) {
				filterText.setTextColor(Color.parseColor("#989898"));
				filterArrow.setImageResource(R.drawable.arrow_down2);
			} else {
				if(e.position == -1)
					filterText.setText("筛选");
				else
					filterText.setText(e.name);
				
				// Stored raw; loadQuestions adds 1 before sending it.
				filterPosition = e.position;
				
				filterText.setTextColor(Color.parseColor("#989898"));
				filterArrow.setImageResource(R.drawable.arrow_down2);
				lastUpdated = 0;
				loadQuestions(true);
			}
		}
	}
	
	public void onEventMainThread(QuestionListSubtabEvent e) {
		
		
	}
	@Override
	public void onPause() {
		super.onPause();
		//取消定时更新数据正在进行的任务
		if(refreshExecutor != null) {
			// Shutdown cancels the pending periodic run. The field is cleared because a shut-down
			// executor rejects new tasks, and onResume then builds a fresh one.
			refreshExecutor.shutdown();
			refreshExecutor = null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(refreshExecutor == null) {
			refreshExecutor = Executors.newSingleThreadScheduledExecutor();
		}
		// The first run comes two minutes after resuming, and each later run two minutes after the
		// previous one ends.
		refreshExecutor.scheduleWithFixedDelay(refreshTask, 2, 2, TimeUnit.MINUTES);
	}

	/** Static bridges for the listeners and callbacks in unnamed/. */
	public static PullToRefreshListView getListView(MainQuestionFragment1 f) { return f.listView; }
	public static NetNotView getNetNotView(MainQuestionFragment1 f) { return f.netNotView; }
	public static LoadingDialog getLoadingDialog(MainQuestionFragment1 f) { return f.loadingDialog; }
	public static int getPage(MainQuestionFragment1 f) { return f.page; }
	public static void setPage(MainQuestionFragment1 f, int page) { f.page = page; }
	/**
	 * Returns the old value and then increments: with page 1 it returns 1 and leaves page at 2.
	 */
	public static int postIncrementPage(MainQuestionFragment1 f) { return f.page++; }
	public static void setLastUpdated(MainQuestionFragment1 f, long t) { f.lastUpdated = t; }
	public static void loadQuestions(MainQuestionFragment1 f, boolean first) { f.loadQuestions(first); }
	public static void showQuestions(MainQuestionFragment1 f, QuestionsResult qr) { f.showQuestions(qr); }
	public static void showHeader(MainQuestionFragment1 f, ArrayList<TopAds> tops, ArrayList<InitTag> tags) { f.showHeader(tops, tags); }
	public static void showExperts(MainQuestionFragment1 f, List<UserResult_User> experts) { f.showExperts(experts); }
	public static List<View> getHeaderViews(MainQuestionFragment1 f) { return f.headerViews; }
	public static ViewPager getViewPager(MainQuestionFragment1 f) { return f.viewPager; }
	/**
	 * Increments first and returns the new value: 0 becomes 1 and 1 is returned.
	 */
	public static int nextViewIndex(MainQuestionFragment1 f) { return ++f.viewIndex; }
}
