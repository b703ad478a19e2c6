/*
 * Drives the paid-question and free-consultation screens end to end against the server that
 * ServerTest provides. Each test logs users in through the API, seeds questions, and edits stored
 * JSON (order status, bonus status) directly in the server tables. It then builds activities with
 * Robolectric, clicks views, and waits until the server tables or the views change. The app config
 * is loaded before every test and cleared after it, because GlobalConstants is static and shared
 * between tests. Helpers settle the main looper, read row titles from whichever list is shown, and
 * open or reply in a question's detail screen.
 */
package com.torlavia.client.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.activity.ConsultListActivity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.PaymentActivity;
import com.torlavia.client.activity.SpecialActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.bean.QuestionItem;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.media.MediaTest;
import com.torlavia.client.protocol.LawbabyApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Paid questions: the lists, a question's thread, and the asker's and lawyer's actions on it. */
public class QuestionsTest extends ServerTest {
	/**
	 * The tests expect this _id as the author of answers posted, and the target of tips made, by
	 * the account that loginAs("13900000001", ...) logs in.
	 */
	static final String WANG = "5f00000000000000000000a1";

	/** The app's labels and categories, as its start loads them. */
	@Before
	public void loadConfig() throws Exception {
		// initApp answers asynchronously, so this await is what guarantees the category popups and
		// label grids have data before a test touches them.
		LawbabyApi.initApp(query, RuntimeEnvironment.getApplication(), null);
		await(() -> GlobalConstants.labelList != null);
	}

	@After
	public void forgetConfig() {
		// Nulling the static config keeps one test's loaded lists from leaking into the next,
		// since the @Before loads them again.
		GlobalConstants.labelList = null;
		GlobalConstants.categoryList = null;
		GlobalConstants.preference3 = null;
		GlobalConstants.preference4 = null;
	}

	/** Runs what the screens post for later (first loads, fragment changes). */
	private static void settle() {
		// idleFor advances the paused main looper's clock by a second, so delayed posts run too,
		// not only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Posts a question as the logged-in user through the composer's path; its _id. */
	private String ask(String title, String cash, String special) throws Exception {
		// Only title, cash and special vary here; the result's question._id is the key the
		// server's questions table stores it under, which stored() relies on.
		return call(LawbabyApi.postQuestionsV2(title, "内容", "", "2", "1", "", cash, special, "")).question._id;
	}

	private JsonObject stored(String id) {
		return server.table("questions").get(id);
	}

	/** What the payment stand-in would record once the asker has paid. */
	private void markPaid(String id) {
		// Edits the JsonObject held by the server table, so the next request sees it without an
		// API call; a question with no "order" object makes getAsJsonObject return null and this
		// throws.
		stored(id).getAsJsonObject("order").addProperty("status", 1);
	}

	private void loginAs(String mobile, String passwd) throws Exception {
		// Copies the account's id, type and nick into GlobalConstants, so screens built afterwards
		// act as that user.
		UserResult r = call(LawbabyApi.userlogin(mobile, passwd));
		GlobalConstants.userid = r.user._id;
		GlobalConstants.usertype = r.user.type;
		GlobalConstants.nickname = r.user.nick;
	}

	/** Titles of the rows (questions or topics) of the first shown list under root that holds any. */
	private static List<String> titles(View root) throws Exception {
		// Searches depth first: a ListView's adapter rows are read, while other groups are scanned
		// through shown children only and stop at the first child that yields titles, so lists on
		// hidden tabs are skipped.
		List<String> out = new ArrayList<>();
		if (root instanceof ListView) {
			Adapter a = ((ListView) root).getAdapter();
			// Rows of other types, such as headers, are skipped; the title is read by reflection
			// because the two row types share only a public field named title.
			for (int i = 0; a != null && i < a.getCount(); i++)
				if (a.getItem(i) instanceof QuestionItem || a.getItem(i) instanceof TopicsResult_Topic)
					out.add((String) a.getItem(i).getClass().getField("title").get(a.getItem(i)));
		} else if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount() && out.isEmpty(); i++)
				if (((ViewGroup) root).getChildAt(i).isShown())
					out = titles(((ViewGroup) root).getChildAt(i));
		// An empty list means nothing shown has loaded yet, which the callers' awaits keep
		// retrying.
		return out;
	}

	private ConsultDetailActivity open(String id) throws Exception {
		// The detail screen takes the question id as the "questionid" extra; waiting for
		// getQuestion keeps callers from reading visibilities before the question has loaded.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDetailActivity.class).putExtra("questionid", id);
		ConsultDetailActivity detail = Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
		await(() -> ConsultDetailActivity.getQuestion(detail) != null);
		return detail;
	}

	private void send(ConsultDetailActivity detail, String text) {
		((EditText) detail.findViewById(R.id.consult_detail_reply_input)).setText(text);
		// The same path serves lawyer answers and asker re-asks; which one happens follows the
		// user logged in when the screen was opened.
		detail.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void browsePaidQuestionsInTheQuestionTabByStateAndCategory() throws Exception {
		login("13800000001", "小明", "secret1");
		String answered = ask("工资被拖欠三个月", "1", "");
		ask("邻居占用楼道", "1", "");
		// Differs from ask only in its fourth argument, and it is the one question that survives
		// the label filter below.
		call(LawbabyApi.postQuestionsV2("彩礼能否退还", "内容", "", "1", "1", "", "1", "", ""));
		// The empty cash keeps this question out of the paid list, so three titles are expected
		// below, not four.
		ask("免费问题不在付费列表", "", "");
		markPaid(answered);
		loginAs("13900000001", "lawyer1");
		// The answer must succeed (status 0) so that the unanswered filter later drops this
		// question.
		assertEquals(0, call(LawbabyApi.answer(answered, "可以申请劳动仲裁", "", "")).status);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The right tag and then right_text switch to the question tab's paid list; settling after
		// each click runs the fragment changes it posts.
		main.findViewById(R.id.main_menu_id_right_tag).performClick();
		settle();
		main.findViewById(R.id.right_text).performClick();
		settle();
		View content = main.findViewById(android.R.id.content);
		// Waiting for exactly three rows also proves the free question is absent; a set is
		// compared because row order isn't asserted.
		await(() -> titles(content).size() == 3);
		assertEquals(Set.of("工资被拖欠三个月", "邻居占用楼道", "彩礼能否退还"), new HashSet<>(titles(content)));
		// The "换一批" strip shows the professionals.
		ViewGroup experts = main.findViewById(R.id.experts_layout_ll);
		// The experts strip fills from its own request, so it gets a separate wait.
		await(() -> experts.getChildCount() == 3);
		assertEquals(3, experts.getChildCount());

		// Filter "未回答": the questions no lawyer has answered stay.
		main.findViewById(R.id.filter_layout).performClick();
		// The popup isn't in the activity's view tree, so its options are found through the
		// application shadow's latest popup window.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.a3_label1).performClick();
		await(() -> titles(content).size() == 2);
		assertEquals(Set.of("邻居占用楼道", "彩礼能否退还"), new HashSet<>(titles(content)));
		// Category 民事 → label 婚姻家庭 narrows it further.
		main.findViewById(R.id.category_layout).performClick();
		View categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		categories.findViewById(R.id.a3_label1).performClick();
		// Picking the first category fills grid1 with its labels; the grid isn't laid out, so row
		// 0 is asked from the adapter and the tap goes to its title view.
		GridView grid = categories.findViewById(R.id.grid1);
		View label = grid.getAdapter().getView(0, null, grid);
		assertEquals("婚姻家庭", ((TextView) label.findViewById(R.id.itemTitle)).getText().toString());
		label.findViewById(R.id.itemTitle).performClick();
		await(() -> titles(content).size() == 1);
		assertEquals(List.of("彩礼能否退还"), titles(content));
		// Climbs from the experts strip to the nearest ancestor that holds category_arrow, so that
		// left_text is read from that same header.
		View header = experts;
		while (header.findViewById(R.id.category_arrow) == null)
			header = (View) header.getParent();
		assertEquals("婚姻家庭", ((TextView) header.findViewById(R.id.left_text)).getText().toString());
	}

	@Test
	public void browseFreeConsultationsAndOnlyUsersMayPostOne() throws Exception {
		login("13800000001", "小明", "secret1");
		// A free consultation goes through postTopicV2 rather than the question endpoint; status 0
		// means the server took it.
		assertEquals(0, call(LawbabyApi.postTopicV2("离婚后孩子抚养权", "孩子三岁", "", "1", "1")).status);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_menu_id_right_tag).performClick();
		settle();
		View content = main.findViewById(android.R.id.content);
		await(() -> titles(content).contains("离婚后孩子抚养权"));
		assertEquals("离婚后孩子抚养权", titles(content).get(0));

		main.findViewById(R.id.write_quest).performClick();
		// getNextStartedActivity consumes the intent, so the null check further down only sees
		// starts from the second click.
		Intent compose = shadowOf(main).getNextStartedActivity();
		assertEquals(MainProblemTeacherActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(1, compose.getIntExtra("topicType", 0));
		// After switching GlobalConstants to the lawyer account, the same click only toasts and
		// starts nothing.
		loginAs("13900000001", "lawyer1");
		main.findViewById(R.id.write_quest).performClick();
		assertEquals("免费咨询仅允许普通用户发布！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void lawyerStartsAndAnswersAPaidQuestionThenTheAskerReasks() throws Exception {
		login("13800000001", "小明", "secret1");
		String id = ask("试用期被辞退", "1", "");
		markPaid(id);

		loginAs("13900000001", "lawyer1");
		ConsultDetailActivity lawyer = open(id);
		View start = lawyer.findViewById(R.id.start_answer);
		// For a paid, unanswered question the lawyer gets start_answer; once the start is
		// accepted, the button hides and the chat bar shows.
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		await(() -> lawyer.findViewById(R.id.chatbar).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, start.getVisibility());
		send(lawyer, "试用期辞退需说明理由");
		// Starting adds the first reply to the answer entry, so the sent text is the second one;
		// the wait is on the server copy because sending is asynchronous.
		await(() -> stored(id).getAsJsonArray("answers").get(0).getAsJsonObject().getAsJsonArray("replies").size() == 2);
		JsonObject entry = stored(id).getAsJsonArray("answers").get(0).getAsJsonObject();
		assertEquals(WANG, entry.getAsJsonObject("author").get("_id").getAsString());
		assertEquals("试用期辞退需说明理由", entry.getAsJsonArray("replies").get(1).getAsJsonObject().get("content").getAsString());
		assertEquals(2, stored(id).get("status").getAsInt());
		assertEquals(1, ConsultDetailActivity.getAdapter(lawyer).getCount());

		// The asker sees the answer and gets a text-only re-ask bar.
		loginAs("13800000001", "secret1");
		ConsultDetailActivity asker = open(id);
		assertEquals(View.VISIBLE, asker.findViewById(R.id.have_pay).getVisibility());
		EditText input = asker.findViewById(R.id.consult_detail_reply_input);
		assertEquals("追问", input.getHint().toString());
		assertEquals(View.GONE, asker.findViewById(R.id.lawyer_review_button).getVisibility());
		send(asker, "没有书面通知怎么办");
		// Polls the entry fetched before the re-ask, which relies on the server updating that same
		// JsonObject in place.
		JsonArray asking = entry.getAsJsonArray("asking");
		await(() -> asking.size() == 1);
		assertEquals("没有书面通知怎么办", asking.get(0).getAsJsonObject().get("content").getAsString());
		// The screen's own copy from getAnswers is awaited separately from the server's.
		await(() -> ConsultDetailActivity.getAnswers(asker).get(0).asking.size() == 1);
		assertEquals(1, ConsultDetailActivity.getAnswers(asker).get(0).asking.size());
	}

	@Test
	public void lawyerAnswersWithAPhotoFromTheCamera() throws Exception {
		login("13800000001", "小明", "secret1");
		String id = ask("交通事故现场照片", "1", "");
		markPaid(id);
		loginAs("13900000001", "lawyer1");
		// Starting through the API instead of the button means the detail screen opens with the
		// chat bar already visible.
		assertEquals(0, call(LawbabyApi.startAnswerV2(GlobalConstants.userid, id)).status);
		ConsultDetailActivity lawyer = open(id);
		assertEquals(View.VISIBLE, lawyer.findViewById(R.id.chatbar).getVisibility());
		lawyer.findViewById(R.id.chatting_add_btn).performClick();
		// The add button opens a picker dialog; its take-picture item starts an IMAGE_CAPTURE
		// intent carrying an output Uri.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_btnTackPic).performClick();
		Intent camera = shadowOf(lawyer).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// No camera runs, so the test writes a 640×480 JPEG to the Uri's path itself and then
		// delivers RESULT_OK with null data; the screen has to read the photo from the file it
		// chose.
		try (FileOutputStream os = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		shadowOf(lawyer).receiveResult(camera, Activity.RESULT_OK, null);
		JsonArray replies = stored(id).getAsJsonArray("answers").get(0).getAsJsonObject().getAsJsonArray("replies");
		await(() -> replies.size() == 2);
		JsonObject photo = replies.get(1).getAsJsonObject();
		// The stored reply has type 2 and an image width of 640, the width of the bitmap written
		// above.
		assertEquals(2, photo.get("type").getAsInt());
		assertEquals(640, photo.getAsJsonObject("image").get("width").getAsInt());
		await(() -> ConsultDetailActivity.getAnswers(lawyer).get(0).replies.size() == 2);
		// The same _id on both sides shows that the screen's list holds the server's reply.
		assertEquals(photo.get("_id").getAsString(), ConsultDetailActivity.getAnswers(lawyer).get(0).replies.get(1)._id);
	}

	@Test
	public void lawyerAnswersByHoldingToTalk() throws Exception {
		login("13800000001", "小明", "secret1");
		String id = ask("被狗咬伤找谁赔", "1", "");
		markPaid(id);
		loginAs("13900000001", "lawyer1");
		assertEquals(0, call(LawbabyApi.startAnswerV2(GlobalConstants.userid, id)).status);
		// MediaTest.speakTone sets an audio source for recording; the finally clears it with
		// clearSource so it does not outlive this test.
		MediaTest.speakTone();
		try {
			ConsultDetailActivity lawyer = open(id);
			// The voice button swaps in the hold-to-talk button, which must be visible before
			// touches reach it.
			lawyer.findViewById(R.id.chatting_voice_btn).performClick();
			View talk = lawyer.findViewById(R.id.lawyer_review_button);
			assertEquals(View.VISIBLE, talk.getVisibility());
			// layout gives the view 200×80 bounds, so the touch at (20,20) falls inside it.
			talk.layout(0, 0, 200, 80);
			talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
			// Waits in real time until half a second has passed since recordStartTime, then runs
			// queued posts, after which recording must be on.
			await(() -> System.currentTimeMillis() - lawyer.recordStartTime >= 500);
			settle();
			assertTrue(lawyer.isRecording);
			// Waits until more than 4096 bytes have been written to the recording file.
			await(() -> new File(lawyer.recordPath).length() > 4096);
			// The four-second idle advances the looper clock before the ACTION_UP at event time
			// 4500 ends the hold; the stored duration is then asserted as 4.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			talk.dispatchTouchEvent(MotionEvent.obtain(0, 4500, MotionEvent.ACTION_UP, 20, 20, 0));
			settle();
			JsonArray replies = stored(id).getAsJsonArray("answers").get(0).getAsJsonObject().getAsJsonArray("replies");
			await(() -> replies.size() == 2);
			JsonObject audio = replies.get(1).getAsJsonObject().getAsJsonObject("audio");
			// The voice reply is stored as type 3, with an audio url that contains the upload path
			// checked below.
			assertEquals(3, replies.get(1).getAsJsonObject().get("type").getAsInt());
			assertEquals(4, audio.get("time").getAsInt());
			assertTrue(audio.get("url").getAsString().contains("/qiniu/"));
		} finally {
			ShadowAudioRecord.clearSource();
		}
	}

	@Test
	public void unpaidQuestionKeepsLawyersWaitingAndOffersTheAskerPayment() throws Exception {
		login("13800000001", "小明", "secret1");
		String id = ask("合同违约金过高", "1", "");

		ConsultDetailActivity asker = open(id);
		// While the order is unpaid, have_pay stays hidden and pay leads to PaymentActivity.
		assertEquals(View.GONE, asker.findViewById(R.id.have_pay).getVisibility());
		asker.findViewById(R.id.pay).performClick();
		Intent pay = shadowOf(asker).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

		loginAs("13900000001", "lawyer1");
		ConsultDetailActivity lawyer = open(id);
		// For the lawyer, the same screen shows this hint instead of the pay button; starting then
		// ends in a toast with the same text, and no answer entry is stored.
		assertEquals("问题还没有付费，请等待用户付费后开始回答", ((TextView) lawyer.findViewById(R.id.pay_hint)).getText().toString());
		assertEquals(View.GONE, lawyer.findViewById(R.id.pay).getVisibility());
		lawyer.findViewById(R.id.start_answer).performClick();
		await(() -> "问题还没有付费，请等待用户付费后开始回答".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, stored(id).getAsJsonArray("answers").size());
	}

	@Test
	public void specialPageListsItsQuestions() throws Exception {
		login("13800000001", "小明", "secret1");
		// Only the third argument differs between the two questions; the special page for id "4"
		// must list this one and not the other.
		ask("起诉需要准备什么", "1", "4");
		ask("不属于专题", "1", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class).putExtra("id", "4");
		SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
		settle();
		View content = special.findViewById(android.R.id.content);
		await(() -> titles(content).size() == 1);
		assertEquals(List.of("起诉需要准备什么"), titles(content));
		assertEquals("诉讼指导", ((TextView) special.findViewById(R.id.common_title)).getText().toString());
		assertEquals("找律师", ((TextView) special.findViewById(R.id.special_header_btn_btn0)).getText().toString());
		// "Ask in this special" takes the special and its label to the composer.
		special.findViewById(R.id.special_btn_refresh_data).performClick();
		Intent compose = shadowOf(special).getNextStartedActivity();
		assertEquals(MainProblemTeacherActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(List.of("4", 1), List.of(compose.getStringExtra("special"), compose.getIntExtra("label", 0)));
	}

	@Test
	public void questionSquareListsOpenQuestionsAndOpensOne() throws Exception {
		login("13800000001", "小明", "secret1");
		String id = ask("交通事故责任认定", "1", "");
		ConsultListActivity square = Robolectric.buildActivity(ConsultListActivity.class).setup().get();
		settle();
		View content = square.findViewById(android.R.id.content);
		await(() -> titles(content).size() == 1);
		// The list sits inside a pull-to-refresh wrapper; getRefreshableView gives the inner
		// ListView, and skipping its header count makes the row index point at the first question.
		ListView list = ConsultListActivity.getListView(square).getRefreshableView();
		int row = list.getHeaderViewsCount();
		list.getAdapter().getView(row, null, list).performClick();
		Intent next = shadowOf(square).getNextStartedActivity();
		assertEquals(ConsultDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("questionid"));
	}

	@Test
	public void othersReportAQuestionAndTheAskerCancelsAnUnansweredOne() throws Exception {
		login("13800000001", "小明", "secret1");
		String id = ask("房屋租赁押金不退", "1", "");

		login("13800000002", "小红", "secret2");
		// A second user opens the question; that user's menu edit item files a report, and the
		// stored report names the question.
		ConsultDetailActivity other = open(id);
		other.findViewById(R.id.headoptionbar).performClick();
		// The dialog is kept so the last assertion can check it was dismissed.
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.edit).performClick();
		await(() -> server.table("reports").size() == 1);
		assertEquals(id, server.table("reports").values().iterator().next().get("id").getAsString());

		loginAs("13800000001", "secret1");
		ConsultDetailActivity asker = open(id);
		asker.findViewById(R.id.headoptionbar).performClick();
		// For the asker, the complaint item of an unanswered question cancels it: the question's
		// status becomes 0 and the order's status 3.
		ShadowDialog.getLatestDialog().findViewById(R.id.complaint).performClick();
		await(() -> stored(id).get("status").getAsInt() == 0);
		assertEquals(3, stored(id).getAsJsonObject("order").get("status").getAsInt());
		assertFalse(menu.isShowing());
	}

	@Test
	public void askerLikesAnAnswerOnceAndTipsTheLawyer() throws Exception {
		login("13800000001", "小明", "secret1");
		String id = ask("加班费怎么算", "1", "");
		markPaid(id);
		loginAs("13900000001", "lawyer1");
		call(LawbabyApi.answer(id, "按工资的150%计算", "", ""));
		// An earlier, paid tip from another user shows in the tip window.
		String other = login("13800000002", "小红", "secret2").user._id;
		// The tip's _id keys the bonus table, so its status can be set directly to 1; the tip
		// window then shows ￥ 10.
		String tip = call(LawbabyApi.answerqianV2(other, id, WANG, "10", "1")).result._id;
		server.table("bonus").get(tip).addProperty("status", 1);

		loginAs("13800000001", "secret1");
		ConsultDetailActivity asker = open(id);
		settle();
		ListView list = ConsultDetailActivity.getListView(asker).getRefreshableView();
		// getChildAt counts laid-out children, headers included, so the first answer row sits just
		// past the header count.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("￥ 10", ((TextView) row.findViewById(R.id.author_reward)).getText().toString());
		row.findViewById(R.id.reply_like_layout).performClick();
		TextView zan = row.findViewById(R.id.topic_zan);
		await(() -> "1".equals(zan.getText().toString()));
		// The like raises the stored zan to 1; a second click only toasts, and the count stays 1.
		assertEquals(1, stored(id).get("zan").getAsInt());
		row.findViewById(R.id.reply_like_layout).performClick();
		await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", zan.getText().toString());

		row.findViewById(R.id.preview).performClick();
		View tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TextView label = tips.findViewById(R.id.bonusLabel);
		await(() -> label.isShown());
		assertEquals("共得到1人的红包￥10元", label.getText().toString());
		// Picking an amount, paying and confirming the dialog stores a second bonus for this
		// question and lawyer.
		tips.findViewById(R.id.btn_20).performClick();
		tips.findViewById(R.id.xNiuPaymentBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
		await(() -> server.table("bonus").size() == 2);
		// Reading the second value relies on the bonus table keeping insertion order; the new tip
		// has status 0, unlike the paid tip's 1.
		JsonObject mine = new ArrayList<>(server.table("bonus").values()).get(1);
		assertEquals(List.of(3, id, WANG, 5, 0), List.of(mine.get("type").getAsInt(), mine.get("qtid").getAsString(),
				mine.get("targetuser").getAsString(), mine.get("price").getAsInt(), mine.get("status").getAsInt()));
	}

	@Test
	public void askerHurriesTheLawyerAndComplainsAboutTheAnswer() throws Exception {
		login("13800000001", "小明", "secret1");
		String id = ask("公司不交社保", "1", "");
		markPaid(id);
		loginAs("13900000001", "lawyer1");
		// The answer has been started but not sent; the asker's menu edit item then hurries the
		// lawyer, which sets hurry to 1.
		assertEquals(0, call(LawbabyApi.startAnswerV2(GlobalConstants.userid, id)).status);
		loginAs("13800000001", "secret1");

		ConsultDetailActivity asker = open(id);
		asker.findViewById(R.id.headoptionbar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
		await(() -> stored(id).has("hurry"));
		assertEquals(1, stored(id).get("hurry").getAsInt());
		asker.findViewById(R.id.headoptionbar).performClick();
		// The complaint opens a second dialog whose edit item files the reason; the order then
		// holds status 4 and the complain text.
		ShadowDialog.getLatestDialog().findViewById(R.id.complaint).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
		JsonObject order = stored(id).getAsJsonObject("order");
		await(() -> order.get("status").getAsInt() == 4);
		assertEquals("态度差", order.get("complain").getAsString());
	}
}
