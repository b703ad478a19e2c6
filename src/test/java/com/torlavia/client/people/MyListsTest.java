/*
 * Checks the Me tab's list screens against data the tests create through the API. ask posts a
 * question and, when paid, redeems a pay code and has the seeded lawyer take and answer it,
 * switching the globals to the lawyer and back to the asker. Each test then builds the list
 * screens and reads their rows or totals, switching identity with as to view the lawyer's side.
 */
package com.torlavia.client.people;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.my.MyAccountActivity;
import com.torlavia.client.activity.my.MyAnswerActivity;
import com.torlavia.client.activity.my.MyBuy2Activity;
import com.torlavia.client.activity.my.MyBuyActivity;
import com.torlavia.client.activity.my.MyFansActivity;
import com.torlavia.client.activity.my.MyFollowActivity;
import com.torlavia.client.activity.my.MyQuestionActivity;
import com.torlavia.client.activity.my.MyTopicActivity;
import com.torlavia.client.bean.Question;
import com.torlavia.client.protocol.LawbabyApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The Me tab's lists: my topics and replies, my questions and answers, my money, follows and fans. */
public class MyListsTest extends PeopleTest {

	/** The logged-in user asks a question; paid, 王律师 answers it. */
	Question ask(String title, boolean pay) throws Exception {
		// The unpaid question is returned straight after posting, so nobody answers it.
		Question q = call(LawbabyApi.postQuestionsV2(title, "详情", "", "5", "1", "", "0", "", "")).question;
		if (!pay)
			return q;
		// The code is registered on the server first, then redeemed against the question's order.
		server.issuePayCodeForTest("LAW-8K2Q");
		assertEquals(0, call(LawbabyApi.paycode(q._id, q.order._id, "LAW-8K2Q")).status);
		// as overwrites the globals, so the asker's id is kept to restore afterwards.
		String asker = GlobalConstants.userid;
		as("13900000001", "lawyer1");
		// The lawyer takes the question before answering it; answer is called second.
		assertEquals(0, call(LawbabyApi.startAnswerV2(GlobalConstants.userid, q._id)).status);
		assertEquals(0, call(LawbabyApi.answer(q._id, "可以起诉要求还款", "", "")).status);
		// The asker's identity is restored by hand, setting usertype to 1 directly instead of
		// logging in again.
		GlobalConstants.userid = asker;
		GlobalConstants.usertype = 1;
		return q;
	}

	@Test
	public void myTopicsAndMyReplies() throws Exception {
		String me = login("13800000001", "小明", "secret1").user._id;
		assertEquals(0, call(LawbabyApi.postTopicV2("租房押金不退怎么办", "房东拒绝退押金。", "", "4", "2")).status);
		// Replies to a topic already seeded on the server under this fixed id.
		assertEquals(0, call(LawbabyApi.replyV2(me, "5f0000000000000000000c02", "同问")).status);

		MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
		assertEquals(List.of("租房押金不退怎么办"), rows(mine, R.id.common_list_view, 1));
		mine.findViewById(R.id.subtab_2).performClick();
		// The expected title is read from the server's table so the test does not repeat the
		// seeded text.
		String replied = server.table("topics").get("5f0000000000000000000c02").get("title").getAsString();
		assertEquals(List.of(replied), rows(mine, R.id.common_list_view, 1));
	}

	@Test
	public void myQuestionsAndTheLawyersAnswers() throws Exception {
		login("13800000001", "小明", "secret1");
		ask("借钱不还怎么办", true);
		ask("离婚财产怎么分", false);
		MyQuestionActivity mine = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
		// The question asked last comes first, so the unpaid one leads the paid one.
		assertEquals(List.of("离婚财产怎么分", "借钱不还怎么办"), rows(mine, R.id.listview, 2));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
		// Building row 1 straight from the adapter gives the paid question's view, whose reply
		// count shows the lawyer's answer.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("回复 1", ((TextView) row.findViewById(R.id.tvHf)).getText().toString());

		as("13900000001", "lawyer1");
		MyAnswerActivity answered = Robolectric.buildActivity(MyAnswerActivity.class).setup().get();
		// Only the paid question was answered, so it is the only one in the lawyer's answers.
		assertEquals(List.of("借钱不还怎么办"), rows(answered, R.id.list_qs, 1));
	}

	@Test
	public void myBalanceCountsPaidQuestionsOnly() throws Exception {
		login("13800000001", "小明", "secret1");
		ask("借钱不还怎么办", true);
		ask("离婚财产怎么分", false);
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		TextView spent = account.findViewById(R.id.account_spend);
		await(() -> spent.getText().length() > 0);
		// Only the paid question is charged; the unpaid one adds nothing to the 29.90 spent.
		assertEquals("￥29.90", spent.getText().toString());
		assertEquals("￥0", ((TextView) account.findViewById(R.id.account_balance)).getText().toString());
		MyBuyActivity spending = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
		// until also advances the looper, which this screen needs before its total is filled in.
		until(() -> "29.90".contentEquals(((TextView) spending.findViewById(R.id.buy_total)).getText()));
		assertEquals("29.90", ((TextView) spending.findViewById(R.id.buy_total)).getText().toString());

		as("13900000001", "lawyer1");
		MyBuy2Activity income = Robolectric.buildActivity(MyBuy2Activity.class).setup().get();
		TextView pending = income.findViewById(R.id.incoming_detail_pending);
		until(() -> pending.getText().length() > 0);
		// The lawyer sees the same payment as pending income, shown as 29.
		assertEquals("待结算  29", pending.getText().toString());
	}

	@Test
	public void whoIFollowAndWhoFollowsMe() throws Exception {
		login("13800000001", "小明", "secret1");
		// Following the seeded lawyer makes this user the lawyer's only fan, read below under the
		// lawyer's identity.
		assertEquals(0, call(LawbabyApi.follow(WANG)).status);
		MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
		assertEquals(List.of("王律师"), rows(follows, R.id.listview, 1));

		as("13900000001", "lawyer1");
		MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
		assertEquals(List.of("小明"), rows(fans, R.id.listview, 1));
	}
}
