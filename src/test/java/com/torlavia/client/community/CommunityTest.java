/*
 * Exercises the community tab and the topic detail screen against the ServerTest server and its
 * seeded tables. Each test loads the app's label config first and clears it afterwards. In between
 * it builds activities with Robolectric, clicks views, and waits either on the rendered list text
 * or on the server's tables. The helpers flatten each list row into space-separated text by
 * walking every TextView inside it, so checks are substring matches on that text. Topics are
 * created through postTopicV2, the newest is found by key order, and tests change the current user
 * by logging in or by setting GlobalConstants directly.
 */
package com.torlavia.client.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.HotsTopicAnswerActivity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.activity.WeeklyTopicActivity;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.net.ApiManager;
import com.torlavia.client.protocol.LawbabyApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Community topics: the community tab's lists and a topic's detail screen. */
public class CommunityTest extends ServerTest {
	/** The id of the topic posted last. */
	private String newestTopic() {
		// This relies on the topics table keeping insertion order, so the last key belongs to the
		// topic posted most recently. On an empty table, ids[ids.length - 1] throws
		// ArrayIndexOutOfBoundsException.
		Object[] ids = server.table("topics").keySet().toArray();
		return ids[ids.length - 1].toString();
	}


	/** The app's labels, as its start loads them. */
	@Before
	public void loadConfig() throws Exception {
		// initApp fills labelList only after the server answers, so setup waits for it before any
		// test builds a screen.
		LawbabyApi.initApp(query, RuntimeEnvironment.getApplication(), null);
		await(() -> GlobalConstants.labelList != null);
	}

	@After
	public void forgetConfig() {
		// Both lists are static, so they are cleared to keep one test's config out of the next.
		// The next test's setup then waits for labelList to become non-null again.
		GlobalConstants.labelList = null;
		GlobalConstants.categoryList = null;
	}

	/** The shown sub-tab's view in the community tab. */
	private static View subTab(MainActivity main) {
		// The community sub-tabs share one frame, and switching tabs changes which child is
		// visible. The first VISIBLE child is therefore the current sub-tab, and null comes back
		// when none is visible.
		android.view.ViewGroup frame = main.findViewById(R.id.main_community_frameLayout);
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE)
				return frame.getChildAt(i);
		return null;
	}

	/** The text of the rows a pull-to-refresh list shows (headers skipped), joined. */
	private static String rows(View root, int listId) {
		// getRefreshableView gives the ListView inside the pull-to-refresh wrapper, whose adapter
		// is the one that builds the rows.
		ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
		ListAdapter a = list.getAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++)
			b.append(texts(a.getView(i, null, list))).append('\n');
		return b.toString();
	}

	private static String texts(View v) {
		// Each TextView adds its text plus one space, in depth-first child order. A row with
		// title, content, time and count therefore reads "工伤怎么认定 下班路上摔伤算不算 刚刚 0 ". Views that are
		// neither TextView nor ViewGroup add nothing.
		if (v instanceof TextView)
			return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	@Test
	public void communityTabListsTopicsByTypeAndOpensOne() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling the main looper after the tab click lets the posted UI work run before the list
		// is read.
		main.findViewById(R.id.main_menu_id_core_tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The first sub-tab's list loads from the server, so the test waits for a seeded title. It
		// then checks that a title shown under the second sub-tab is absent here.
		await(() -> rows(subTab(main), R.id.main_community_list_content).contains("最高法发布劳动争议新解释"));
		String shown = rows(subTab(main), R.id.main_community_list_content);
		assertTrue(shown, shown.contains("最高法发布劳动争议新解释"));
		assertTrue(shown, !shown.contains("彩礼该不该退"));

		// A talk without images shows its title and content too.
		lawyer();
		call(LawbabyApi.postTopicV2("工伤怎么认定", "下班路上摔伤算不算", "", "1", "2"));
		main.findViewById(R.id.main_community_btn_tab2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> rows(subTab(main), R.id.listview_topic1).contains("彩礼该不该退"));
		String talks = rows(subTab(main), R.id.listview_topic1);
		// The new topic's row must read title, content, the time 刚刚 and a count of 0, in that
		// order, as texts() flattens them.
		assertTrue(talks, talks.contains("彩礼该不该退") && talks.contains("工伤怎么认定 下班路上摔伤算不算 刚刚 0 "));

		main.findViewById(R.id.main_community_btn_tab3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The third sub-tab reuses the main_community_list_content id of the first, so every
		// lookup goes through subTab() to reach the visible list rather than calling findViewById
		// on the activity.
		await(() -> rows(subTab(main), R.id.main_community_list_content).contains("租房押金不退怎么办"));
		ListView list = ((PullToRefreshListView) subTab(main).findViewById(R.id.main_community_list_content)).getRefreshableView();
		// The last adapter position is clicked, and its topic id and type "3" must arrive in the
		// started intent's extras.
		int last = list.getAdapter().getCount() - 1;
		list.getAdapter().getView(last, null, list).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("5f0000000000000000000c03", open.getStringExtra("topicid"));
		assertEquals("3", open.getStringExtra("type"));
	}

	/**
	 * A seeded topic that the detail tests open with type "2".
	 */
	static final String TALK = "5f0000000000000000000c02";

	private static TopicDetailActivity openTopic(String id, String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
		// The type extra is a string, like the one the tab's click puts in the intent.
		intent.putExtra(TopicDetailActivity.TOPICID, id);
		intent.putExtra("type", type);
		return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
	}

	/** The reply rows of the topic screen (the header and hot replies left out). */
	private static String replies(TopicDetailActivity a) {
		// The topic's own title and content show up in this text as well, which is why tests wait
		// for a title here.
		return rows(a.getWindow().getDecorView(), R.id.topicList);
	}

	private static View rowWith(TopicDetailActivity a, String text) {
		// The match is by substring, so the first row containing the text wins. The returned view
		// is a fresh one from getView, and null comes back when no row matches.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.topicList)).getRefreshableView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (texts(list.getAdapter().getView(i, null, list)).contains(text))
				return list.getAdapter().getView(i, null, list);
		return null;
	}

	@Test
	public void readATopicReplyToItAndLikeAReply() throws Exception {
		String other = login("13800000002", "小张", "pw2").user._id;
		// The other user's reply is posted through the API before the screen opens, so it is
		// present on the first load.
		assertEquals(0, call(LawbabyApi.replyV2(other, TALK, "要看是否共同生活")).status);
		String me = login("13800000001", "小李", "pw1").user._id;

		TopicDetailActivity a = openTopic(TALK, "2");
		await(() -> replies(a).contains("要看是否共同生活"));
		assertEquals("话题详情", ((TextView) a.findViewById(R.id.title_txt)).getText().toString());
		assertTrue(replies(a).contains("彩礼该不该退"));

		a.findViewById(R.id.comment_button).performClick();
		((TextView) a.findViewById(R.id.input_edittext)).setText("  视情况而定  ");
		a.findViewById(R.id.sendbtn).performClick();
		// Both conditions must hold: the second reply is stored and the list has redrawn with it.
		await(() -> server.table("replies").size() == 2 && replies(a).contains("视情况而定"));
		JsonObject mine = null;
		for (JsonObject r : server.table("replies").values())
			if (me.equals(r.get("userid").getAsString()))
				mine = r;
		assertEquals("视情况而定", mine.get("content").getAsString());
		// A successful send empties the input, and the topic's reply counter on the server counts
		// both replies.
		assertEquals("", ((TextView) a.findViewById(R.id.input_edittext)).getText().toString());
		assertEquals(2, server.table("topics").get(TALK).get("replies").getAsInt());

		// The other user's reply: its like button likes it once; tapping it answers that reply.
		View row = rowWith(a, "要看是否共同生活");
		// The first tap on the like button raises the count to 1, both on screen and in the stored
		// reply's zan field.
		row.findViewById(R.id.iZan).performClick();
		await(() -> "1".equals(((TextView) row.findViewById(R.id.like_num_tv)).getText().toString()));
		// The replies table keeps insertion order, so its first value is the other user's earlier
		// reply.
		JsonObject first = server.table("replies").values().iterator().next();
		assertEquals(1, first.get("zan").getAsInt());
		// A second tap on the same row is refused with a toast, and the count stays at 1.
		row.findViewById(R.id.iZan).performClick();
		await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) row.findViewById(R.id.like_num_tv)).getText().toString());

		// Clicking the row itself makes the next send an answer to that reply. The third stored
		// reply must carry the other user's id as reuserid and the first reply's _id as
		// recommentid.
		rowWith(a, "要看是否共同生活").performClick();
		((TextView) a.findViewById(R.id.input_edittext)).setText("同意");
		a.findViewById(R.id.sendbtn).performClick();
		await(() -> server.table("replies").size() == 3);
		// Index 2 is the third reply inserted, the answer just sent.
		JsonObject to = (JsonObject) server.table("replies").values().toArray()[2];
		assertEquals(other, to.get("reuserid").getAsString());
		assertEquals(first.get("_id").getAsString(), to.get("recommentid").getAsString());
	}

	/** Logs the app in as a seeded lawyer of initdata.json. */
	private void lawyer() throws Exception {
		// The id, type and nickname from the login answer are copied into GlobalConstants, which
		// the screens read as the current user.
		com.torlavia.client.bean.UserResult r = call(LawbabyApi.userlogin("13900000001", "lawyer1"));
		GlobalConstants.userid = r.user._id;
		GlobalConstants.usertype = r.user.type;
		GlobalConstants.nickname = r.user.nick;
	}

	@Test
	public void aLawyerAnswersAFreeConsultationFromTheChattingBar() throws Exception {
		login("13800000001", "小李", "pw1");
		assertEquals(0, call(LawbabyApi.postTopicV2("加班费怎么算", "周末加班没有加班费", "", "2", "1")).status);
		String id = newestTopic();
		lawyer();

		TopicDetailActivity a = openTopic(id, "1");
		await(() -> replies(a).contains("加班费怎么算"));
		// A lawyer viewing a free consultation opened with type "1" gets the bottom chatting bar.
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bar).getVisibility());
		// The voice button swaps the text field for hold-to-talk; the keyboard button swaps back.
		a.findViewById(R.id.chatting_voice_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.lawyer_review_button).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.et_sendmessage).getVisibility());
		a.findViewById(R.id.chatting_keyboard_btn).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.lawyer_review_button).getVisibility());

		((TextView) a.findViewById(R.id.et_sendmessage)).setText("按双倍工资支付");
		// btn_send2 sends what is in et_sendmessage. The stored reply must carry the lawyer's id
		// and the topic id, and the field must be emptied afterwards.
		a.findViewById(R.id.btn_send2).performClick();
		await(() -> replies(a).contains("按双倍工资支付"));
		JsonObject r = server.table("replies").values().iterator().next();
		assertEquals(GlobalConstants.userid, r.get("userid").getAsString());
		assertEquals(id, r.get("topicid").getAsString());
		assertEquals("", ((TextView) a.findViewById(R.id.et_sendmessage)).getText().toString());
	}

	@Test
	public void aWeeklyIssueWithNoTopicsIsLaidOutAsAnEmptyRow() throws Exception {
		// The weekly list route is replaced with one issue whose topics array is empty. The
		// adapter must still build a view for that row.
		server.route("weekly_v3_1/list", (p, h) -> JsonParser.parseString(
				"{\"status\":0,\"weekly\":[{\"_id\":\"w1\",\"created\":1700004000000,\"sub\":0,\"topics\":[]}]}").getAsJsonObject());
		WeeklyTopicActivity weekly = Robolectric.buildActivity(WeeklyTopicActivity.class).setup().get();
		// Advancing the main looper's clock by 300 ms lets work that the screen schedules with a
		// short delay run before the adapter is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		ListView list = ((PullToRefreshListView) weekly.findViewById(R.id.pulllistview)).getRefreshableView();
		// The data row sits after the header views, so the count must exceed headers plus footers
		// before position getHeaderViewsCount() is built.
		await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		assertNotNull(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
	}

	@Test
	public void weeklyIssuesAndPopularAnswersOpenTheirTopics() throws Exception {
		login("13800000002", "小张", "pw2");
		// The popular answers screen must later list this reply together with its topic's title.
		assertEquals(0, call(LawbabyApi.replyV2(GlobalConstants.userid, TALK, "彩礼要看共同生活时间")).status);

		WeeklyTopicActivity weekly = Robolectric.buildActivity(WeeklyTopicActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		await(() -> rows(weekly.getWindow().getDecorView(), R.id.pulllistview).contains("彩礼该不该退"));
		ListView list = ((PullToRefreshListView) weekly.findViewById(R.id.pulllistview)).getRefreshableView();
		// The first data row, just after the headers, is the issue's card. Clicking its
		// card_container must start the detail screen for TALK.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.card_container).performClick();
		Intent open = shadowOf(weekly).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(TALK, open.getStringExtra("topicid"));

		HotsTopicAnswerActivity hots = Robolectric.buildActivity(HotsTopicAnswerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		await(() -> rows(hots.getWindow().getDecorView(), R.id.hotstopics_listview).contains("彩礼要看共同生活时间"));
		String shown = rows(hots.getWindow().getDecorView(), R.id.hotstopics_listview);
		assertTrue(shown, shown.contains("彩礼该不该退"));
		assertTrue(shown, !shown.contains("租房押金不退怎么办"));
	}

	@Test
	public void tippingATopicPostsAnUnpaidBonusForItsAuthor() throws Exception {
		String me = login("13800000001", "小李", "pw1").user._id;
		TopicDetailActivity a = openTopic(TALK, "2");
		await(() -> replies(a).contains("彩礼该不该退"));
		// topic_more opens a popup window, read from the application shadow, where a tip of 20 and
		// its payment are chosen.
		a.findViewById(R.id.topic_more).performClick();
		View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tip.findViewById(R.id.topic_bonus_tip_20).performClick();
		tip.findViewById(R.id.topic_bonus_tip_payment).performClick();
		// The bonus record is on the server with status 0 even though signing fails, so choosing
		// Alipay stores the order before signing is tried.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnAlipay).performClick();
		// No merchant key in the settings: the order can't be signed, so nothing is paid.
		await(() -> "订单签名失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("订单签名失败", ShadowToast.getTextOfLatestToast());
		JsonObject bonus = server.table("bonus").values().iterator().next();
		assertEquals(me, bonus.get("user").getAsString());
		assertEquals("5f00000000000000000000a2", bonus.get("targetuser").getAsString());
		assertEquals(20, bonus.get("price").getAsInt());
		assertEquals(14, bonus.get("type").getAsInt());
		assertEquals(0, bonus.get("status").getAsInt());
		bonus.addProperty("status", 1); // paid elsewhere: the topic's reward reads the sum
		// A fresh screen is opened so the reward text is read from the server again, now including
		// the paid 20 as 红包 ￥20.
		TextView reward = openTopic(TALK, "2").findViewById(R.id.tvFufeiRewards);
		await(() -> "红包 ￥20".equals(reward.getText().toString()));
		assertEquals("红包 ￥20", reward.getText().toString());
	}

	@Test
	public void othersReportATopicItsAuthorRevokesIt() throws Exception {
		login("13800000001", "小李", "pw1");
		assertEquals(0, call(LawbabyApi.postTopicV2("房东不退押金", "押金两千", "", "5", "3")).status);
		String id = newestTopic();

		login("13800000002", "小张", "pw2");
		TopicDetailActivity seen = openTopic(id, "3");
		await(() -> replies(seen).contains("房东不退押金"));
		// The topic is reported twice: the first tap succeeds, the second is refused, and the
		// reports table holds a single entry.
		for (String expected : new String[] { "举报成功", "您已经举报过了" }) {
			seen.findViewById(R.id.more_btn).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnWeixin).performClick();
			await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(expected, ShadowToast.getTextOfLatestToast());
		}
		assertEquals(1, server.table("reports").size());

		// The author id is read from the stored topic so the next screen opens as its author. The
		// author's more dialog offers btnCancelTopic, and revoking sets the topic's status to -1.
		GlobalConstants.userid = server.table("topics").get(id).getAsJsonObject("author").get("_id").getAsString();
		TopicDetailActivity own = openTopic(id, "3");
		await(() -> replies(own).contains("房东不退押金"));
		own.findViewById(R.id.more_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelTopic).performClick();
		await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, server.table("topics").get(id).get("status").getAsInt());
	}

	@Test
	public void aVoiceAnswerPlaysForItsPartiesOthersMustPayToListen() throws Exception {
		login("13800000001", "小李", "pw1");
		assertEquals(0, call(LawbabyApi.postTopicV2("工资拖欠", "三个月没发工资", "", "2", "1")).status);
		String id = newestTopic();
		String asker = GlobalConstants.userid;
		lawyer();
		// The "5" passed here is what the rows show as 5'', which the waits below look for.
		assertEquals(0, ApiManager.uploadaudioQuest("http://127.0.0.1/a.wav", "5", "", id, 3).status);

		GlobalConstants.userid = asker;
		TopicDetailActivity own = openTopic(id, "1");
		// The asker sees the listen icon without paying, while the third user sees none until a
		// bonus for the reply is paid.
		await(() -> replies(own).contains("5''"));
		assertNotNull(rowWith(own, "5''").findViewById(R.id.question_list_listen_voice_icon));

		login("13800000003", "小王", "pw3");
		TopicDetailActivity a = openTopic(id, "1");
		await(() -> replies(a).contains("5''"));
		assertEquals(null, rowWith(a, "5''").findViewById(R.id.question_list_listen_voice_icon));
		// Tapping the voice area without access opens the pay dialog. Pressing prepay before
		// picking a method only toasts, and the second press with Alipay chosen creates the order.
		rowWith(a, "5''").findViewById(R.id.leftArea).performClick();
		android.app.Dialog pay = ShadowDialog.getLatestDialog();
		pay.findViewById(R.id.btnPrepay).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.rbtnAlipay).performClick();
		pay.findViewById(R.id.btnPrepay).performClick();
		await(() -> "订单签名失败".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject bonus = server.table("bonus").values().iterator().next();
		assertEquals(13, bonus.get("type").getAsInt());
		assertEquals(1, bonus.get("price").getAsInt());
		// The bonus points at the first stored reply, the voice answer, with price 1 and status 0.
		assertEquals(server.table("replies").keySet().iterator().next(), bonus.get("replyid").getAsString());
		assertEquals(0, bonus.get("status").getAsInt());
		bonus.addProperty("status", 1); // paid elsewhere: the voice unlocks and the listen counts
		TopicDetailActivity paid = openTopic(id, "1");
		await(() -> replies(paid).contains("5''"));
		View row = rowWith(paid, "5''");
		assertNotNull(row.findViewById(R.id.question_list_listen_voice_icon));
		// Playing the unlocked answer raises its listen count to 1.
		row.findViewById(R.id.leftArea).performClick();
		await(() -> "1".equals(((TextView) row.findViewById(R.id.topic_listen)).getText().toString()));
		assertEquals("1", ((TextView) row.findViewById(R.id.topic_listen)).getText().toString());
	}

	@Test
	public void onlyLoggedInProfessionalsPostToTheCommunity() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_menu_id_core_tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.main_community_btn_tab3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// While logged out, the post button on the third sub-tab leads to the login screen.
		View post = main.findViewById(R.id.main_community_btn_post);
		assertEquals(View.VISIBLE, post.getVisibility());
		post.performClick();
		assertEquals(V2UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		login("13800000001", "小李", "pw1");
		post.performClick();
		// An ordinary user gets a toast and no activity starts. The lawyer gets the compose screen
		// with topicType 3 and ifPostTopic set.
		assertEquals("普通用户不允许发布法律圈！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		lawyer();
		post.performClick();
		Intent compose = shadowOf(main).getNextStartedActivity();
		assertEquals(MainProblemTeacherActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(3, compose.getIntExtra("topicType", 0));
		assertTrue(compose.getBooleanExtra("ifPostTopic", false));

		main.findViewById(R.id.main_community_btn_tab1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// On the first sub-tab the post button is INVISIBLE rather than GONE, so it keeps its
		// space.
		assertEquals(View.INVISIBLE, post.getVisibility());
	}

	@Test
	public void theAskerGetsThreeFreeFollowUpsThenIsOfferedAPaidConsultation() throws Exception {
		login("13800000001", "小李", "pw1");
		assertEquals(0, call(LawbabyApi.postTopicV2("离职补偿", "公司要求主动离职", "", "2", "1")).status);
		String id = newestTopic();
		TopicDetailActivity a = openTopic(id, "1");
		await(() -> replies(a).contains("离职补偿"));
		TextView left = a.findViewById(R.id.tvFreeAskCount);
		// A new free consultation opens with three free follow-ups for its asker.
		assertEquals("您还有3次免费追问机会", left.getText().toString());
		for (int i = 1; i <= 3; i++) {
			// sent is a final copy of i for the lambda, which cannot capture the changing loop
			// variable.
			int sent = i;
			((TextView) a.findViewById(R.id.input_edittext)).setText("追问" + i);
			a.findViewById(R.id.sendbtn).performClick();
			// The table size must match as well, so the next send never starts before the previous
			// follow-up is stored.
			await(() -> server.table("replies").size() == sent && replies(a).contains("追问" + sent));
		}
		// After the third follow-up the free-ask area hides and the paid area shows. Its forward
		// button starts MainProblemTeacherActivity with cash 1 and this topic as the question.
		assertEquals(View.GONE, a.findViewById(R.id.free_ask_layout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.fufei_layout).getVisibility());
		a.findViewById(R.id.imgFufeiForward).performClick();
		Intent paid = shadowOf(a).getNextStartedActivity();
		assertEquals(MainProblemTeacherActivity.class.getName(), paid.getComponent().getClassName());
		assertEquals(1, paid.getIntExtra("cash", 0));
		assertEquals(id, ((com.torlavia.client.bean.Question) paid.getSerializableExtra("question"))._id);

		// Opened again, the count comes from the server.
		TopicDetailActivity again = openTopic(id, "1");
		await(() -> replies(again).contains("追问3"));
		// The paid area is shown on a fresh screen too, so the three used follow-ups are
		// remembered beyond the first screen.
		assertEquals(View.VISIBLE, again.findViewById(R.id.fufei_layout).getVisibility());
	}
}
