/*
 * Shows the services a user has answered in two tabs that share one pull-to-refresh list: answered
 * questions and replied entrusts. onCreate builds the views and picks the tab from the subtab
 * extra, falling back to the first tab. selectTab restyles the tab buttons, swaps the list adapter
 * and posts an AnswerStartRefreshTask. fetchPage reads tabIndex to choose the question or the
 * entrust request, each with a page size of 20. The two append methods merge replies using the
 * single page field shared by both tabs, which static accessors expose outside the class along
 * with the list and the NetNotView.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.adapter.EntrustMyListAdapter;
import com.torlavia.client.bean.EntrustsResult;
import com.torlavia.client.bean.QuestionsResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.NetNotView;

import java.util.ArrayList;

import unnamed.AnswerResultCallback;
import unnamed.AnswerStartRefreshTask;
import unnamed.MyAnswerCallback;
import unnamed.MyAnswerPullListener;

public class MyAnswerActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = MyAnswerActivity.class.getName();

	private AQuery query;
	private String title;
	private String userId;
	private PullToRefreshListView listView;
	private NetNotView netNotView;
	private ConsultListAdapter questionAdapter; // 问题列表
	private EntrustMyListAdapter entrustAdapter; // 委托列表
	private BaseProtocol<QuestionsResult> questionsProtocol;
	private BaseProtocol<EntrustsResult> entrustsProtocol;
	private int page = 1;
	private TextView questionsTab;
	private TextView entrustsTab;
	/**
	 * Starts at -1 so that the first selectTab call always counts as a change, which triggers the
	 * adapter swap and the load.
	 */
	private int tabIndex = -1;

	public static int setPage(MyAnswerActivity myAnswerActivity, int page) {
		return myAnswerActivity.page = page;
	}

	public static void triggerFetch(MyAnswerActivity myAnswerActivity) {
		myAnswerActivity.fetchPage();
	}

	public static void bindEntrusts(MyAnswerActivity myAnswerActivity,
			EntrustsResult obj) {
		myAnswerActivity.appendEntrusts(obj);
	}

	public static void bindQuestions(MyAnswerActivity myAnswerActivity,
			QuestionsResult obj) {
		myAnswerActivity.appendQuestions(obj);
	}

	/**
	 * Returns the page before incrementing it, so page 1 yields 1 and leaves 2.
	 */
	public static int takeNextPage(MyAnswerActivity myAnswerActivity) {
		return myAnswerActivity.page++;
	}

	public static PullToRefreshListView getListView(MyAnswerActivity myAnswerActivity) {
		return myAnswerActivity.listView;
	}

	public static NetNotView getNetNotView(MyAnswerActivity myAnswerActivity) {
		return myAnswerActivity.netNotView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_my_question);
		
		StatUtil.onEvent(this, "myanswer");

		query = new AQuery(this);
		initDisplay();
		
		Intent intent = getIntent();
		if (intent.hasExtra("subtab")) {
			// A subtab of 1 opens the entrust tab directly.
			selectTab(intent.getIntExtra("subtab", 0));
		} else {
			selectTab(0);	// 默认显示第一个
		}
	}

	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title == null || title.equals("")) {
			title = "我的服务";
		}
		
		userId = intent.getStringExtra("userid");
		// A non-empty userid extra replaces the title with the other-user wording and is queried
		// instead of GlobalConstants.userid.
		if (userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		} else {
			title = "TA的解答问题";
		}
		
		query.id(R.id.tv_appTitle).getTextView().setText(title);
		query.id(R.id.back).clicked(this);

		netNotView = (NetNotView) query.id(R.id.netnot_view).getView();
		listView = (PullToRefreshListView) query.id(R.id.list_qs)
				.getView();
		listView.setEmptyView(View.inflate(this, R.layout.common_nodata, null));
		// Both adapters are built once here; selectTab attaches one at a time to the same list.
		questionAdapter = new ConsultListAdapter(this, 0,
				new ArrayList<>());
		entrustAdapter = new EntrustMyListAdapter(this, 0,
				new ArrayList<>());
		listView.setOnRefreshListener(new MyAnswerPullListener(this));
		
		questionsTab = query.id(R.id.ans_tab_questions).getTextView();
		entrustsTab = query.id(R.id.ans_tab_entrusts).getTextView();
		query.id(R.id.ans_tab_questions).clicked(this);
		query.id(R.id.ans_tab_entrusts).clicked(this);
	}

	private void fetchPage() {
		// Any tabIndex other than 0 takes the entrust branch, and both requests send the same page
		// field and a size of 20.
		if (tabIndex == 0) {
			questionsProtocol = LawbabyApi.myanswersV2(userId, page + "", 20 + "");
			questionsProtocol.callback(new MyAnswerCallback(this));
			questionsProtocol.execute(query, -1L);
		} else {
			// 委托
			entrustsProtocol = LawbabyApi.myreplyentrustsV2(userId, page + "", 20 + "");
			entrustsProtocol.callback(new AnswerResultCallback(this));
			entrustsProtocol.execute(query, -1L);
		}
	}

	private void appendQuestions(QuestionsResult result) {
		// This follows the same merge rule as appendEntrusts: page 1 replaces the rows, and a
		// later page with fewer than 20 items, for example 12, appends them and shows the
		// all-loaded toast.
		if (page == 1) {
			questionAdapter.clear();
		} else {
			if (result.questions == null || result.questions.size() < 20) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		if (result.questions != null && result.questions.size() > 0) {
			questionAdapter.addAll(result.questions);
		}
	}

	private void appendEntrusts(EntrustsResult result) {
		if (page == 1) {
			entrustAdapter.clear();
		} else {
			if (result.entrusts == null || result.entrusts.size() < 20) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		if (result.entrusts != null && result.entrusts.size() > 0) {
			entrustAdapter.addAll(result.entrusts);
		}
	}

	private void selectTab(int index) {
		// Styling covers only 0 and 1; any other index leaves both buttons as they are.
		if (index == 0) {
			questionsTab.setBackgroundResource(R.drawable.bt1_1);
			questionsTab.setTextColor(Color.parseColor("#ffffff"));
			entrustsTab.setBackgroundResource(R.drawable.bt1_2);
			entrustsTab.setTextColor(Color.parseColor("#1ba7cb"));
		} else if (index == 1)  {
			entrustsTab.setBackgroundResource(R.drawable.bt1_3);
			entrustsTab.setTextColor(Color.parseColor("#ffffff"));
			questionsTab.setBackgroundResource(R.drawable.bt1_0);
			questionsTab.setTextColor(Color.parseColor("#1ba7cb"));
		}
		
		// Reselecting the current tab only restyles it; no load is posted.
		if (index != tabIndex) {
			tabIndex = index;
			if (index == 0) {
				listView.setAdapter(questionAdapter);
				entrustAdapter.clear();
			} else if (index == 1) {
				listView.setAdapter(entrustAdapter);
				entrustAdapter.clear();
			}
			// The task is posted to the list and runs on the UI thread 300 ms later, after this
			// method has returned.
			listView.postDelayed(new AnswerStartRefreshTask(this), 300);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			SchemaUtil.goBack(MyAnswerActivity.this);
			break;
		case R.id.ans_tab_questions:
			selectTab(0);
			break;
		case R.id.ans_tab_entrusts:
			selectTab(1);
			break;
		default:
			break;
		}
	}

}
