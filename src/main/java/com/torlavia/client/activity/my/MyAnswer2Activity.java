/*
 * Shows a paged, pull-to-refresh list of questions answered by a user: the signed-in user, or the
 * one named by the userid extra. onCreate sets up the views in initDisplay and then posts a
 * MyAnswer2RefreshRunnable to run 300 ms later. requestQuestions sends the current page with a
 * size of 20 and hands the reply to MyAnswer2Callback. appendQuestions uses the page field to
 * choose between replacing and appending rows, and static accessors expose that field, the list
 * and the NetNotView outside the class.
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

import unnamed.MyAnswer2Callback;
import unnamed.MyAnswer2PullListener;
import unnamed.MyAnswer2RefreshRunnable;

public class MyAnswer2Activity extends BaseActivity implements
		View.OnClickListener {
	private final String tag = MyAnswer2Activity.class.getName();
	private AQuery query;
	private String title;
	private String userId;
	private ConsultListAdapter adapter;
	private BaseProtocol<QuestionsResult> protocol;
	private PullToRefreshListView listView;
	private NetNotView netNotView;
	private int page = 1;
	private int selectedTab = -1;

	public static int setPage(MyAnswer2Activity myAnswer2Activity, int page) {
		return myAnswer2Activity.page = page;
	}

	public static PullToRefreshListView getListView(MyAnswer2Activity myAnswer2Activity) {
		return myAnswer2Activity.listView;
	}

	public static void bindQuestions(MyAnswer2Activity myAnswer2Activity, QuestionsResult obj) {
		myAnswer2Activity.appendQuestions(obj);
	}

	public static void startRequest(MyAnswer2Activity myAnswer2Activity) {
		myAnswer2Activity.requestQuestions();
	}

	/**
	 * Returns the current page and then advances it; for example, page 2 yields 2 and leaves 3.
	 */
	public static int takeNextPage(MyAnswer2Activity myAnswer2Activity) {
		return myAnswer2Activity.page++;
	}

	public static NetNotView getNetNotView(MyAnswer2Activity myAnswer2Activity) {
		return myAnswer2Activity.netNotView;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main_my_question2);
		
		StatUtil.onEvent(this, "myanswer2");
		
		query = new AQuery(this);
		initDisplay();

		// The post runs after onCreate returns, by which time initDisplay has created the list and
		// its adapter.
		listView.postDelayed(new MyAnswer2RefreshRunnable(this), 300);
	}

	public void initDisplay() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title == null || title.equals("")) {
			title = "我的解答";
		}
		
		userId = intent.getStringExtra("userid");
		// A non-empty userid extra switches to the other-user title, overriding any title extra;
		// without one, the signed-in user from GlobalConstants.userid is queried.
		if (userId == null || userId.equals("")) {
			userId = GlobalConstants.userid;
		} else {
			title = "TA的解答";
		}
		
		query.id(R.id.tv_appTitle).getTextView().setText(title);
		query.id(R.id.back).clicked(this);

		netNotView = (NetNotView) query.id(R.id.netnot_view).getView();
		listView = (PullToRefreshListView) query.id(R.id.list_qs)
				.getView();
		listView.setEmptyView(View.inflate(this, R.layout.common_nodata, null));
		adapter = new ConsultListAdapter(MyAnswer2Activity.this, 0,
				new ArrayList<>());

		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyAnswer2PullListener(this));
	}

	private void requestQuestions() {
		// page and the fixed size 20 are sent as strings; appendQuestions uses the same 20 to
		// detect the final page.
		protocol = LawbabyApi.myanswers2(userId, page + "", 20 + "");
		protocol.callback(new MyAnswer2Callback(this));
		protocol.execute(query, -1L);
	}

	private void appendQuestions(QuestionsResult result) {
		// Example: page 1 clears the old rows first; page 4 with 7 questions appends them and
		// shows the all-loaded toast; a null list on a later page shows the toast and adds
		// nothing.
		if (page == 1) {
			adapter.clear();
		} else {
			if (result.questions == null || result.questions.size() < 20) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");
			}
		}
		if (result.questions != null && result.questions.size() > 0) {
			adapter.addAll(result.questions);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			SchemaUtil.goBack(MyAnswer2Activity.this);
			break;
		default:
			break;
		}
	}
}
