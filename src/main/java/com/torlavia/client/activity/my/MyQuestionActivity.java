/*
 * Shows a user's consultation questions (tab 0) and entrusts (tab 1) in one pull-to-refresh list.
 * The two tabs share a single page counter and swap adapters on that list. onCreate opens the tab
 * given by the subtab extra, or tab 0, through selectTab. selectTab restyles the tabs and, when
 * the tab changes, sets the adapter and posts a delayed refresh runnable. loadTabData picks the
 * question or entrust request by tabIndex, and the callbacks return through onQuestionsResult or
 * onEntrustsResult into the matching apply method.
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

import unnamed.MyQuestionRefreshListener;
import unnamed.MyQuestionsCallback;
import unnamed.MyEntrustsCallback;
import unnamed.MyQuestionsSetRefreshingRunnable;

public class MyQuestionActivity extends BaseActivity implements View.OnClickListener {
	private final String className = MyQuestionActivity.class.getName();

	private AQuery query;
	private NetNotView netNotView;

	private ConsultListAdapter questionAdapter;
	private EntrustMyListAdapter entrustAdapter;
	private PullToRefreshListView listView;

	private TextView questionTab;
	private TextView entrustTab;
	/**
	 * Starts at -1 so the first selectTab call, even for tab 0, counts as a change: it sets an
	 * adapter and schedules a load.
	 */
	private int tabIndex = -1;

	private BaseProtocol<QuestionsResult> questionProtocol;
	private BaseProtocol<EntrustsResult> entrustProtocol;

	private String title;
	private String userId;
	private int page = 1;

	// Accessors for the listener and callback classes in the unnamed package
	public static int setPage(MyQuestionActivity activity, int page) {
		activity.page = page;
		return page;
	}

	public static void loadData(MyQuestionActivity activity) {
		activity.loadTabData();
	}

	public static void onEntrustsResult(MyQuestionActivity activity, EntrustsResult result) {
		activity.applyEntrusts(result);
	}

	public static void onQuestionsResult(MyQuestionActivity activity, QuestionsResult result) {
		activity.applyQuestions(result);
	}

	public static int nextPage(MyQuestionActivity activity) {
		return activity.page++;
	}

	public static PullToRefreshListView getListView(MyQuestionActivity activity) {
		return activity.listView;
	}

	public static NetNotView getNetNotView(MyQuestionActivity activity) {
		return activity.netNotView;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquestion);
        StatUtil.onEvent(this, "myquest");
        query = new AQuery(this);
        initDisplay();

        Intent intent = getIntent();
        // The subtab value is used as is. A value other than 0 or 1, such as 2, keeps the styling
        // unchanged, sets tabIndex to 2 and posts the runnable, but loadTabData then sends no
        // request.
        if(intent.hasExtra("subtab"))
        	selectTab(intent.getIntExtra("subtab", 0));
        else
        	selectTab(0);
    }


	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if(title == null || title.equals("")) {
			title = "咨询问题";
		}
		userId = intent.getStringExtra("userid");
		if(userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		} else {
			title = "TA的咨询问题";
		}
        query.id(R.id.tv_title).getTextView().setText(title);
		query.id(R.id.btn_top_left).clicked(this);
		netNotView = (NetNotView) query.id(R.id.netnotview).getView();

		listView = (PullToRefreshListView) query.id(R.id.listview).getView();
		listView.setEmptyView(View.inflate(this, R.layout.layout_empty_listview, null));
		questionAdapter = new ConsultListAdapter(this, 0, new ArrayList<>());
		entrustAdapter = new EntrustMyListAdapter(this, 0, new ArrayList<>());

		listView.setOnRefreshListener(new MyQuestionRefreshListener(this));
		questionTab = query.id(R.id.tv_mytab_consult).getTextView();
		entrustTab = query.id(R.id.tv_mytab_myentrust).getTextView();
		query.id(R.id.tv_mytab_consult).clicked(this);
		query.id(R.id.tv_mytab_myentrust).clicked(this);

	}

	/**
	 * Both requests use the same page field and a page size of 20; a tabIndex other than 0 or 1
	 * does nothing.
	 */
	private void loadTabData() {
		if(tabIndex == 0) {
			questionProtocol = LawbabyApi.myquestionsV2(userId, ""+page, "20");
			questionProtocol.callback(new MyQuestionsCallback(this));
			questionProtocol.execute(query, -1);
		} else if(tabIndex == 1) {
			entrustProtocol = LawbabyApi.myentrustsV2(userId, ""+page, "20");
			entrustProtocol.callback(new MyEntrustsCallback(this));
			entrustProtocol.execute(query, -1);
		}
	}

	/**
	 * The first page replaces the list. On later pages, fewer than 20 items (or none) triggers the
	 * 已加载全部数据 toast, and only a non-empty list is appended.
	 */
	private void applyQuestions(QuestionsResult result) {
		if(page == 1) {
			questionAdapter.clear();
		} else {
			if(result.questions == null || result.questions.size() < 20)
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
		}

		if(result.questions != null && result.questions.size() > 0)
			questionAdapter.addAll(result.questions);
	}

	/**
	 * Same paging rules as applyQuestions, applied to entrusts; for example page 3 with 20 items
	 * appends them without a toast.
	 */
	private void applyEntrusts(EntrustsResult result) {
		if(page == 1) {
			entrustAdapter.clear();
		} else {
			if(result.entrusts == null || result.entrusts.size() < 20)
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
		}

		if(result.entrusts != null && result.entrusts.size() > 0)
			entrustAdapter.addAll(result.entrusts);
	}

	private void selectTab(int index) {
		if(index == 0) {
			// The selected tab gets a filled background with white text, and the other tab gets an
			// outline background with #1ba7cb text.
			questionTab.setBackgroundResource(R.drawable.bg_tab_sub_left_select);
			questionTab.setTextColor(Color.parseColor("#ffffff"));

			entrustTab.setBackgroundResource(R.drawable.bg_tab_sub_middle);
			entrustTab.setTextColor(Color.parseColor("#1ba7cb"));
		} else if(index == 1) {
			entrustTab.setBackgroundResource(R.drawable.bg_tab_sub_right_select);
			entrustTab.setTextColor(Color.parseColor("#ffffff"));

			questionTab.setBackgroundResource(R.drawable.bg_tab_sub_left);
			questionTab.setTextColor(Color.parseColor("#1ba7cb"));
		}

		// Tapping the tab that is already selected only restyles it; no adapter swap or reload
		// happens.
		if(index != tabIndex) {
			tabIndex = index;
			if(tabIndex == 0) {
				listView.setAdapter(questionAdapter);
				entrustAdapter.clear();
			} else if(tabIndex == 1) {
				listView.setAdapter(entrustAdapter);
				entrustAdapter.clear();
			}
			// The refresh is started by a runnable posted 300 ms later instead of a direct call to
			// loadTabData.
			listView.postDelayed(new MyQuestionsSetRefreshingRunnable(this), 300);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			SchemaUtil.goBack(this);
			break;
		case R.id.tv_mytab_consult:
			selectTab(0);
			break;
		case R.id.tv_mytab_myentrust:
			selectTab(1);
			break;

		default:
			break;
		}
	}
}
