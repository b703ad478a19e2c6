/*
 * Drives the entrust screens under Robolectric against the test server from ServerTest, and checks
 * both what the screens show and what the server stores in its entrusts table. Each test signs in
 * with login or loginAs, which set the GlobalConstants identity the activities read, so switching
 * users mid-test means signing in again before the next screen is opened. Screens are built with
 * Robolectric.buildActivity, the intents they start are taken with next, and results that depend
 * on the network are awaited with until. The server's record is then read directly through stored.
 * PaymentTest reuses the static until and WANG.
 */
package com.torlavia.client.entrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.EntrustActivity;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.activity.EntrustPublishActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.protocol.LawbabyApi;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Entrusting a lawyer with a matter: the entrust screen, publishing, and the entrust thread. */
public class EntrustTest extends ServerTest {
	/**
	 * Id of the lawyer account these tests sign into: it is expected as the author of the thread
	 * that account opens and as the reuserid of the client's follow-up.
	 */
	static final String WANG = "5f00000000000000000000a1";

	/**
	 * Signs into an account that already exists and copies its id, type and nick into
	 * GlobalConstants, which the activities read as the current user, so screens opened after this
	 * call act as that user.
	 */
	private void loginAs(String mobile, String passwd) throws Exception {
		UserResult r = call(LawbabyApi.userlogin(mobile, passwd));
		GlobalConstants.userid = r.user._id;
		GlobalConstants.usertype = r.user.type;
		GlobalConstants.nickname = r.user.nick;
	}

	/**
	 * Removes and returns the next intent the activity asked to start, and fails when it started
	 * none; because the intent is consumed, two calls in a row return two successive starts.
	 */
	private static Intent next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	/** Awaits done, and fails when it never came. */
	static void until(Callable<Boolean> done) throws Exception {
		await(done);
		// Checking done again after await makes the test fail right here when the wait ended with
		// the condition still false, rather than at a later, less telling assertion.
		assertTrue(done.call());
	}

	/**
	 * Reads the entrust record straight from the test server, bypassing the client, so assertions
	 * see what the server actually saved.
	 */
	private JsonObject stored(String id) {
		return server.table("entrusts").get(id);
	}

	/**
	 * Casts the found view to EditText, so id must name an EditText in a's layout; the new text
	 * replaces anything already typed.
	 */
	private static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void clientPublishesAnEntrustFromTheEntrustScreen() throws Exception {
		login("13800000001", "小张", "pw123456");
		EntrustActivity list = Robolectric.buildActivity(EntrustActivity.class).setup().get();
		ListView lawyers = EntrustActivity.getListView(list).getRefreshableView();
		// The adapter count includes header rows, so waiting for more than headers + 1 means at
		// least two rows besides the headers have loaded before the first lawyer is read.
		until(() -> lawyers.getAdapter().getCount() > lawyers.getHeaderViewsCount() + 1);
		assertTrue(list.findViewById(R.id.browser_btn).isShown());

		// Entrusting a listed lawyer by name.
		UserResult_User lawyer = EntrustActivity.getAdapter(list).getItem(0);
		// getView(0, null, lawyers) inflates a new row for the first lawyer outside the list; its
		// private-publish button still carries the adapter's click handler, which starts the
		// publish form.
		EntrustActivity.getAdapter(list).getView(0, null, lawyers).findViewById(R.id.entrust_list_item_private_publish).performClick();
		Intent publish = next(list);
		assertEquals(EntrustPublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(lawyer._id, publish.getStringExtra("target"));
		EntrustPublishActivity form = Robolectric.buildActivity(EntrustPublishActivity.class, publish).setup().get();
		// The spaces around the title are deliberate, so that the stored title checked below shows
		// it was trimmed before sending.
		fill(form, R.id.entrust_title, " 追讨工程欠款 ");
		fill(form, R.id.entrust_price, "5000");
		fill(form, R.id.entrust_detail, "对方拖欠工程款二十万，需律师发函并起诉。");
		((CheckBox) form.findViewById(R.id.agree_check_box)).setChecked(true);
		form.findViewById(R.id.submit_btn).performClick();
		// Waiting on isFinishing lets the asynchronous submit complete before the started detail
		// screen is read.
		until(form::isFinishing);

		Intent detail = next(form);
		assertEquals(EntrustDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the new entrust's id under "questionid", and the same id keys
		// its record on the server.
		JsonObject e = stored(detail.getStringExtra("questionid"));
		assertEquals("追讨工程欠款", e.get("title").getAsString());
		assertEquals(5000, e.get("price").getAsInt());
		assertEquals(GlobalConstants.userid, e.getAsJsonObject("author").get("_id").getAsString());
		// The entrust keeps its price as a number, while its order holds the same amount as the
		// string "5000".
		assertEquals("5000", e.getAsJsonObject("order").get("price").getAsString());
		assertEquals(lawyer._id, e.get("target").getAsString());
		assertEquals(lawyer.nick, e.get("targetname").getAsString());

		// The highlight bar follows the tapped tab.
		list.findViewById(R.id.second_tab).performClick();
		// shadowOf(drawable).getCreatedFromResId gives the resource each background was loaded
		// from, so these checks compare resource ids rather than pixels.
		View all = list.findViewById(R.id.tv_no_end_entrust);
		assertTrue(all.isShown() && list.findViewById(R.id.tv_all_entrust).isShown());
		assertEquals(R.drawable.filtrate_bar, shadowOf(all.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.filtrate_bar_1, shadowOf(list.findViewById(R.id.tv_all_entrust).getBackground()).getCreatedFromResId());
	}

	/**
	 * Opens the detail screen for id as the current user and waits until its question has loaded,
	 * so callers can inspect the filled-in screen at once.
	 */
	private EntrustDetailActivity open(String id) throws Exception {
		Intent i = new Intent().putExtra(EntrustDetailActivity.QUESTIONID, id);
		EntrustDetailActivity a = Robolectric.buildActivity(EntrustDetailActivity.class, i).setup().get();
		until(() -> EntrustDetailActivity.getQuestion(a) != null);
		assertNotNull(EntrustDetailActivity.getQuestion(a));
		return a;
	}

	/**
	 * Types text into the answer box and presses send; the message goes out asynchronously, so
	 * callers wait on the server table afterwards.
	 */
	private static void send(EntrustDetailActivity a, String text) {
		fill(a, R.id.answer_inputbox, text);
		a.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void lawyerTakesTheEntrustAndAnswersAndTheClientFollowsUp() throws Exception {
		login("13800000002", "小李", "pw123456");
		// Kept to prove that signing back in later returns the same account.
		String client = GlobalConstants.userid;
		String id = call(LawbabyApi.entrustPublish("", "合同纠纷委托", "3000", "供应商违约，需要律师代理诉讼。")).entrust._id;

		loginAs("13900000001", "lawyer1");
		EntrustDetailActivity lawyer = open(id);
		assertEquals("合同纠纷委托", ((TextView) lawyer.findViewById(R.id.entrust_content)).getText().toString());
		assertTrue(lawyer.findViewById(R.id.start_answer).isShown());
		// The start button gives way to the chat bar only after the server answers, hence the wait
		// before the visibility and status checks.
		lawyer.findViewById(R.id.start_answer).performClick();
		until(() -> lawyer.findViewById(R.id.layout_chatting).isShown());
		assertEquals(View.GONE, lawyer.findViewById(R.id.start_answer).getVisibility());
		assertEquals(2, stored(id).get("status").getAsInt());
		send(lawyer, "可以代理，请提供合同原件。");
		// Taking the entrust already put one reply in the lawyer's thread, so the sent text
		// arrives as the second reply, at index 1.
		until(() -> stored(id).getAsJsonArray("answers").get(0).getAsJsonObject().getAsJsonArray("replies").size() == 2);
		JsonObject thread = stored(id).getAsJsonArray("answers").get(0).getAsJsonObject();
		assertEquals(WANG, thread.getAsJsonObject("author").get("_id").getAsString());
		assertEquals("可以代理，请提供合同原件。", thread.getAsJsonArray("replies").get(1).getAsJsonObject().get("content").getAsString());

		// The client signs back in with the password given to login above.
		loginAs("13800000002", "pw123456");
		assertEquals(client, GlobalConstants.userid);
		EntrustDetailActivity owner = open(id);
		// The row is built fresh for the first answer thread; later clicks on it go through the
		// adapter's handlers, and its text views are updated in place.
		View row = EntrustDetailActivity.getAdapter(owner).getView(0, null, EntrustDetailActivity.getListView(owner).getRefreshableView());
		assertEquals("王律师", ((TextView) row.findViewById(R.id.question_answer_footer_lawyer_name)).getText().toString());
		assertTrue(owner.findViewById(R.id.layout_chatting).isShown());
		send(owner, "合同原件已拍照，明天寄出。");
		// The client's message is stored in the thread's asking list rather than among its
		// replies, and reuserid addresses it to the lawyer who wrote the thread.
		until(() -> thread.getAsJsonArray("asking").size() == 1);
		assertEquals(WANG, thread.getAsJsonArray("asking").get(0).getAsJsonObject().get("reuserid").getAsString());

		// A like counts once.
		row.findViewById(R.id.question_answer_isreply).performClick();
		// The like is counted both in the row's tv_zans text and in the entrust's zan field on the
		// server.
		until(() -> "1".equals(((TextView) row.findViewById(R.id.tv_zans)).getText().toString()));
		assertEquals(1, stored(id).get("zan").getAsInt());
		// The repeated like is checked only through the toast it raises.
		row.findViewById(R.id.question_answer_isreply).performClick();
		toast("您已经赞过了");

		// The row's phone button sends a client on to ask a paid question.
		row.findViewById(R.id.entrustdetail_btn_fetch_phone).performClick();
		assertEquals(MainProblemTeacherActivity.class.getName(), next(owner).getComponent().getClassName());
	}

	/**
	 * Only the latest toast is compared, so consecutive checks need different texts; otherwise a
	 * toast from the step before would satisfy the next wait at once.
	 */
	private static void toast(String text) throws Exception {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void publishingChecksEachFieldTheAgreementAndTheServersAnswer() throws Exception {
		// No login happens in this test before the screen is built, and tapping its header then
		// leads to the login screen.
		EntrustActivity list = Robolectric.buildActivity(EntrustActivity.class).setup().get();
		until(() -> list.findViewById(R.id.browser_btn).isShown());
		list.findViewById(R.id.header_layout).performClick();
		assertEquals(V2UserLoginActivity.class.getName(), next(list).getComponent().getClassName());

		login("13800000004", "小赵", "pw123456");
		EntrustPublishActivity form = Robolectric.buildActivity(EntrustPublishActivity.class).setup().get();
		// Each submit reports only the first thing missing, in the order title, price, detail,
		// agreement, so filling one field per step walks through every message.
		form.findViewById(R.id.submit_btn).performClick();
		toast("请输入委托事项标题");
		fill(form, R.id.entrust_title, "离婚财产分割");
		form.findViewById(R.id.submit_btn).performClick();
		toast("请输入意向价格");
		// A price of 0 is not empty, so it passes this step and is refused only after the
		// agreement is ticked.
		fill(form, R.id.entrust_price, "0");
		form.findViewById(R.id.submit_btn).performClick();
		toast("请输入委托事项的详情");
		fill(form, R.id.entrust_detail, "房产登记在对方名下。");
		form.findViewById(R.id.submit_btn).performClick();
		toast("请同意嘉木委托服务说明");
		// No entrust is stored while any of these checks fails.
		assertTrue(server.table("entrusts").isEmpty());

		((CheckBox) form.findViewById(R.id.agree_check_box)).setChecked(true);
		form.findViewById(R.id.submit_btn).performClick();
		toast("意向价格不正确");
		assertTrue(server.table("entrusts").isEmpty());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void whoMayTakeAnswerAndCancelAnEntrust() throws Exception {
		login("13800000005", "小孙", "pw123456");
		String id = call(LawbabyApi.entrustPublish("", "房屋租赁纠纷", "800", "房东不退押金。")).entrust._id;

		// A second client, neither the author nor the lawyer who will take the entrust, opens it.
		login("13800000006", "小周", "pw123456");
		EntrustDetailActivity other = open(id);
		assertEquals(View.GONE, other.findViewById(R.id.layout_chatting).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.start_answer).getVisibility());
		// Neither the author nor the answerer, the viewer gets no menu.
		android.app.Dialog shown = ShadowDialog.getLatestDialog();
		other.findViewById(R.id.entrust_overflow).performClick();
		// The overflow click opened no new dialog, so the latest dialog is still the one recorded
		// before it.
		assertEquals(shown, ShadowDialog.getLatestDialog());

		loginAs("13900000001", "lawyer1");
		// Taking the entrust through the API skips the detail screen, which the earlier test
		// already covered.
		assertEquals(0, call(LawbabyApi.startEntrusAnswerV2(GlobalConstants.userid, id)).status);

		// The client cancels through the thread's menu.
		loginAs("13800000005", "pw123456");
		EntrustDetailActivity owner = open(id);
		owner.findViewById(R.id.entrust_overflow).performClick();
		// popup_selecttype_btn0 is the first button of the menu dialog; pressing it cancels, and
		// the server's status for the entrust becomes 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_selecttype_btn0).performClick();
		until(() -> stored(id).get("status").getAsInt() == 0);
	}

	@Test
	public void anUnsentPhotoOfTheLawyerStaysInTheThreadWhenItIsReopened() throws Exception {
		login("13800000009", "小冯", "pw123456");
		String id = call(LawbabyApi.entrustPublish("", "交通事故索赔", "1200", "对方全责拒赔。")).entrust._id;
		loginAs("13900000001", "lawyer1");
		assertEquals(0, call(LawbabyApi.startEntrusAnswerV2(GlobalConstants.userid, id)).status);
		// Writes a record of the lawyer's photo for this entrust that exists only in the local
		// database; the reopened thread reads it from there.
		new CGXDB(RuntimeEnvironment.getApplication()).add("m1", GlobalConstants.userid, "/sdcard/a.jpg", "", 0, id, "1", 0, 3);

		EntrustDetailActivity a = open(id);
		List<LawyerAnswer> replies = EntrustDetailActivity.getAnswers(a).get(0).replies;
		assertEquals(2, replies.size());
		assertEquals("file:///sdcard/a.jpg", replies.get(1).image.url);
	}
}
