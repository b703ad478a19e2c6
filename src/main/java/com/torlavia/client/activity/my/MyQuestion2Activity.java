/*
 * Shows one user's consultation questions as a pull-to-refresh list loaded 20 per page.
 * initDisplay reads the title and userid extras: an empty userid falls back to the signed-in user,
 * and a given one switches the title to TA的咨询. 300 ms after creation a QuestionListRefreshTask is
 * posted to the list. The refresh listener and callbacks change page through setPage and nextPage,
 * start requests through loadQuestionsFor, and deliver results to applyQuestions through
 * onQuestionsResult.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.bean.QuestionsResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.NetNotView;

import java.util.ArrayList;

import unnamed.QuestionListRefreshTask;
import unnamed.QuestionListRefreshListener;
import unnamed.QuestionsCallback;

public class MyQuestion2Activity extends BaseActivity implements View.OnClickListener {
	private final String className = MyQuestion2Activity.class.getName();

	private AQuery query;
	private String userId;
	private NetNotView netNotView;

	private ConsultListAdapter adapter;
	private PullToRefreshListView listView;

	private BaseProtocol<QuestionsResult> protocol;

	private String title;
	/**
	 * One-based page number; page 1 means a fresh load that replaces the adapter's contents.
	 */
	private int page = 1;

	// Accessors for the listener and callback classes in the unnamed package
	public static int setPage(MyQuestion2Activity activity, int page) {
		activity.page = page;
		return page;
	}

	public static PullToRefreshListView getListView(MyQuestion2Activity activity) {
		return activity.listView;
	}

	public static void onQuestionsResult(MyQuestion2Activity activity, QuestionsResult result) {
		activity.applyQuestions(result);
	}

	public static void loadQuestionsFor(MyQuestion2Activity activity) {
		activity.loadQuestions();
	}

	/**
	 * Post-increment: the page in use is returned and the field moves on, so with page 3 it
	 * returns 3 and leaves 4.
	 */
	public static int nextPage(MyQuestion2Activity activity) {
		return activity.page++;
	}

	public static NetNotView getNetNotView(MyQuestion2Activity activity) {
		return activity.netNotView;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquestion2);
        StatUtil.onEvent(this, "myquest2");
        query = new AQuery(this);
        initDisplay();
        // Posting to the list view defers the first refresh until 300 ms after the layout is set
        // up, rather than starting it inside onCreate.
        listView.postDelayed(new QuestionListRefreshTask(this), 300);
    }

	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if(title == null || title.equals("")) {
			title = "我的咨询";
		}
		userId = intent.getStringExtra("userid");
		if(userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		} else {
			title = "TA的咨询";
		}
        query.id(R.id.tv_title).getTextView().setText(title);
		query.id(R.id.btn_top_left).clicked(this);
		netNotView = (NetNotView) query.id(R.id.netnotview).getView();

		listView = (PullToRefreshListView) query.id(R.id.listview).getView();
		listView.setEmptyView(View.inflate(this, R.layout.layout_empty_listview, null));
		adapter = new ConsultListAdapter(this, 0, new ArrayList<>());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new QuestionListRefreshListener(this));
	}

	private void loadQuestions() {
        // The page size "20" must stay in step with the size check in applyQuestions.
        protocol = LawbabyApi.myquestionsV2(userId, ""+page, "20");
        protocol.callback(new QuestionsCallback(this));
        protocol.execute(query, -1);
	}

	/**
	 * Page 1 clears the adapter first, so a refresh replaces the list. On later pages, fewer than
	 * 20 items means the end was reached; for example page 2 returning 7 items shows 已加载全部数据 and
	 * appends the 7. A null or empty list adds nothing, leaving the empty view visible on page 1.
	 */
	private void applyQuestions(QuestionsResult result) {
		if(page == 1) {
			adapter.clear();
		} else {
			if(result.questions == null || result.questions.size() < 20)
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
		}

		if(result.questions != null && result.questions.size() > 0)
			adapter.addAll(result.questions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			SchemaUtil.goBack(this);
			break;

		default:
			break;
		}
	}
}
