/*
 * Runs the paid private-lawyer flow against the server the tests use: choosing a lawyer, paying by
 * pay code or failing by Alipay, asking, answering, follow-ups, complaints and a lawyer's customer
 * list. Screens are built with Robolectric and their asynchronous loads awaited, while setup and
 * checks go straight through LawbabyApi calls. The signed-in identity lives in static
 * GlobalConstants fields, so as() switches users and each screen is built after the switch it
 * depends on. advisersList is static too and is cleared after every test.
 */
package com.torlavia.client.advisers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.AdviserBuyActivity;
import com.torlavia.client.activity.AdviserChooseTagActivity;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.activity.AdviserPublishActivity;
import com.torlavia.client.activity.PaySuccessAdviserActivity;
import com.torlavia.client.activity.PaymentAdviserActivity;
import com.torlavia.client.activity.UserTop3Activity;
import com.torlavia.client.activity.my.MyAdviser2Activity;
import com.torlavia.client.activity.my.MyAdviserActivity;
import com.torlavia.client.activity.my.MyAdviserSelActivity;
import com.torlavia.client.activity.my.MyAdviserVipActivity;
import com.torlavia.client.activity.my.MyCustomerActivity;
import com.torlavia.client.bean.AadviserPrice;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The private-lawyer service: open, choose, buy, ask, answer, and a lawyer's customers. */
public class AdvisersTest extends ServerTest {
	/**
	 * Id of the lawyer that every purchase, question and target extra in these tests is addressed
	 * to.
	 */
	static final String WANG = "5f00000000000000000000a1";

	@After
	public void forgetInitapp() {
		GlobalConstants.advisersList = null; // initapp() waits for the app to load it again
	}

	static void idle() {
		// Runs everything due on the main looper within the next 400 ms of simulated time, so
		// callbacks posted with a short delay have fired before the caller inspects the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	static Intent next(Activity from) {
		// Idles first so that a start posted to the looper after a click is recorded;
		// getNextStartedActivity removes the intent, so each call reads the following one.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	/** Waits for a toast with this text (some are posted to the main looper). */
	static void toast(String expected) throws Exception {
		// The assertion repeats the awaited check so that a mismatch fails with both the expected
		// and the latest toast text in its message.
		await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	static String nextName(Activity from) {
		return next(from).getComponent().getClassName();
	}

	static String text(Activity a, View root, int id) {
		// With a null root the id is looked up in the activity's window, otherwise only inside
		// root, which lets a caller read a field of one list row made by getView.
		return ((TextView) (root == null ? a.findViewById(id) : root.findViewById(id))).getText().toString();
	}

	/** The texts shown in a view and its children. */
	static String texts(View v) {
		// Depth first: a TextView yields its text plus a newline, a ViewGroup the concatenation of
		// its children, and any other view nothing, so an image-only row gives an empty string.
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	UserResult as(String mobile, String passwd) throws Exception {
		// Logs in through the API and copies id, type and nickname into GlobalConstants, which the
		// screens read as the current user; no screen is rebuilt, so tests build a fresh one after
		// each switch.
		UserResult r = call(LawbabyApi.userlogin(mobile, passwd));
		GlobalConstants.userid = r.user._id;
		GlobalConstants.usertype = r.user.type;
		GlobalConstants.nickname = r.user.nick;
		return r;
	}

	void initapp() throws Exception {
		// Starts the app's init request and waits until advisersList is filled; that list supplies
		// the price objects the buy and payment screens use, and the @After reset makes this wait
		// real in every test.
		LawbabyApi.initApp(query, RuntimeEnvironment.getApplication(), null);
		await(() -> GlobalConstants.advisersList != null);
	}

	/** The logged-in user pays lawyer Wang a month by pay code and asks him a question. */
	String subscribeAndAsk(String code, String title) throws Exception {
		// The code is issued on the server before adviserBuyCodeV2 spends it, and status 0 is
		// taken as success. With a null title only the month is bought and null is returned;
		// otherwise the new question's id comes back for later lookups.
		server.issuePayCodeForTest(code);
		assertEquals(0, call(LawbabyApi.adviserBuyCodeV2(WANG, "1", code)).status);
		return title == null ? null : call(LawbabyApi.postAdviserV2(title, "内容", "", "2", "1", WANG, null, null, null)).question._id;
	}

	static UserResult_User wang() {
		// Only the id, nickname and type are set, enough for the screens that take the lawyer as a
		// Serializable extra.
		UserResult_User u = new UserResult_User();
		u._id = WANG;
		u.nick = "王律师";
		u.type = 2;
		return u;
	}

	@Test
	public void openingMyPrivateLawyerLeadsToTheChooserUntilAServiceIsPaid() throws Exception {
		login("13800000001", "小明", "pw1");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		SchemaUtil.openMyAdviser(from);
		// openMyAdviser decides asynchronously; peekNextStartedActivity waits without consuming
		// the intent, so nextName can still take it. Before any purchase the chooser opens, and
		// after subscribeAndAsk the same call leads to the adviser home.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		assertEquals(MyAdviserSelActivity.class.getName(), nextName(from));

		subscribeAndAsk("PL2026A001", null);
		SchemaUtil.openMyAdviser(from);
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		assertEquals(MyAdviserActivity.class.getName(), nextName(from));
	}

	@Test
	public void theChooserListsTheLawyersAndLeadsToTheVipCode() throws Exception {
		login("13800000001", "小明", "pw1");
		MyAdviserSelActivity sel = Robolectric.buildActivity(MyAdviserSelActivity.class).setup().get();
		ListView list = MyAdviserSelActivity.getListView(sel).getRefreshableView();
		await(() -> list.getAdapter().getCount() > 1);
		// the banner header, then the two lawyers (type 2) of the seed, most replies first
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("李律师", ((UserResult_User) list.getAdapter().getItem(1)).nick);

		sel.findViewById(R.id.vip_user_entrust_id).performClick();
		assertEquals(MyAdviserVipActivity.class.getName(), nextName(sel));
		sel.findViewById(R.id.top3).performClick();
		assertEquals(UserTop3Activity.class.getName(), nextName(sel));
	}

	@Test
	public void aVipCodeNeedsAChosenLawyerAndACode() throws Exception {
		login("13800000001", "小明", "pw1");
		MyAdviserVipActivity vip = Robolectric.buildActivity(MyAdviserVipActivity.class).setup().get();
		ListView list = MyAdviserVipActivity.getListView(vip).getRefreshableView();
		await(() -> list.getAdapter().getCount() > 1);
		vip.findViewById(R.id.btn_right).performClick();
		assertEquals(UserTop3Activity.class.getName(), nextName(vip));
		vip.findViewById(R.id.buy_vip).performClick();
		// buy_vip checks in order that a lawyer is chosen, then that a code is entered; the three
		// clicks walk through both refusals before the purchase goes through.
		toast("请选择律师");

		// Position 1 is the first lawyer after the header; a row view made by the adapter carries
		// the row's click listener, so clicking its opener selects that lawyer even though the
		// view is not on screen.
		list.getAdapter().getView(1, null, list).findViewById(R.id.opener).performClick();
		vip.findViewById(R.id.buy_vip).performClick();
		toast("请输入VIP购买码");

		((EditText) vip.findViewById(R.id.vip_code)).setText("VIP123");
		vip.findViewById(R.id.buy_vip).performClick();
		assertEquals(MyAdviserActivity.class.getName(), nextName(vip));
	}

	@Test
	public void buyingAPackageNeedsAPriceAndTheAgreementThenPaysByCode() throws Exception {
		login("13800000001", "小明", "pw1");
		initapp();
		AdviserBuyActivity buy = Robolectric.buildActivity(AdviserBuyActivity.class,
				new Intent().putExtra("target", wang())).setup().get();
		LinearLayout prices = buy.findViewById(R.id.adviser_price_list);
		assertEquals(3, prices.getChildCount());
		assertEquals("一个月 ¥199", text(buy, prices.getChildAt(0), R.id.adviser_price_text));

		buy.findViewById(R.id.adviser_confirm_buy).performClick();
		toast("请选择服务");
		// The second row picks the price with id 2, which the payment screen shows as ￥899; before
		// this choice the confirm button only toasts.
		prices.getChildAt(1).findViewById(R.id.adviser_price_text).performClick();
		buy.findViewById(R.id.adviser_confirm_buy).performClick();
		toast("请阅读并同意服务协议");
		((CheckBox) buy.findViewById(R.id.adviser_agreement)).setChecked(true);
		buy.findViewById(R.id.adviser_confirm_buy).performClick();
		Intent pay = next(buy);
		assertEquals(PaymentAdviserActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(2, ((AadviserPrice) pay.getSerializableExtra("price")).id);

		PaymentAdviserActivity payment = Robolectric.buildActivity(PaymentAdviserActivity.class, pay).setup().get();
		assertEquals("￥899", text(payment, null, R.id.question_detail_question_price));
		payment.findViewById(R.id.btn_payment).performClick();
		toast("请选择支付方式");
		payment.findViewById(R.id.payment_method3).performClick();
		server.issuePayCodeForTest("PL2026A002");
		((EditText) payment.findViewById(R.id.payment_method3_code)).setText("PL2026A002");
		payment.findViewById(R.id.btn_payment).performClick();
		await(() -> shadowOf(payment).peekNextStartedActivity() != null);
		assertEquals(PaySuccessAdviserActivity.class.getName(), nextName(payment));
		AdvisersResult home = call(LawbabyApi.getAdvisersHomeV20("1", "10"));
		assertEquals(1, home.code);
		assertEquals("王律师", home.author.nick);
		assertEquals(180, home.author.limit);
	}

	@Test
	public void alipayWithoutAMerchantKeyLeavesTheOrderUnpaid() throws Exception {
		login("13800000001", "小明", "pw1");
		initapp();
		Intent pay = new Intent().putExtra("user", wang()).putExtra("price", GlobalConstants.advisersList.get(0));
		PaymentAdviserActivity payment = Robolectric.buildActivity(PaymentAdviserActivity.class, pay).setup().get();
		payment.findViewById(R.id.payment_method2).performClick();
		payment.findViewById(R.id.btn_payment).performClick();
		// Alipay needs a signed order; here signing fails, no activity starts, and the home call
		// still reports code 0, whereas a paid month reports 1.
		toast("订单签名失败");
		assertNull(shadowOf(payment).getNextStartedActivity());
		assertEquals(0, call(LawbabyApi.getAdvisersHomeV20("1", "10")).code);
	}

	@Test
	public void myAdviserHomeShowsTheLawyerAndMyQuestionsAndLeadsToAsking() throws Exception {
		login("13800000001", "小明", "pw1");
		initapp();
		subscribeAndAsk("PL2026A001", "工资被拖欠怎么办");
		MyAdviserActivity home = Robolectric.buildActivity(MyAdviserActivity.class).setup().get();
		ListView list = MyAdviserActivity.getListView(home).getRefreshableView();
		// author is set when the home data arrives, so the header and list are read only after
		// that.
		await(() -> home.author != null);
		assertEquals("王律师", text(home, null, R.id.nickname));
		assertTrue(text(home, null, R.id.header_call).startsWith("服务剩余30天"));
		// The two adapter items are the header and the one question subscribeAndAsk posted; the
		// row's date and red-packet texts are joined with a space for a single comparison, "刚刚" +
		// " " + "红包 ￥0".
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("刚刚 红包 ￥0", text(home, row, R.id.list_question_date) + " " + text(home, row, R.id.daily_interaction_red));

		home.findViewById(R.id.mybuying_info0).performClick();
		Intent ask = next(home);
		assertEquals(AdviserPublishActivity.class.getName(), ask.getComponent().getClassName());
		// The ask button passes the lawyer's id as a String under "target", while the renew button
		// below passes the whole user object under the same key.
		assertEquals(WANG, ask.getStringExtra("target"));

		list.getAdapter().getView(1, null, list).performClick();
		Intent detail = next(home);
		assertEquals(AdviserDetailActivity.class.getName(), detail.getComponent().getClassName());

		home.findViewById(R.id.mybuying_entrust_button).performClick();
		assertEquals("tel:13900000001", next(home).getDataString());

		home.findViewById(R.id.myadviser_buy_publish).performClick();
		Intent renew = next(home);
		assertEquals(AdviserBuyActivity.class.getName(), renew.getComponent().getClassName());
		assertEquals("王律师", ((UserResult_User) renew.getSerializableExtra("target")).nick);
	}

	@Test
	public void askingMyAdviserGoesThroughTheCategoryAndIsStored() throws Exception {
		login("13800000001", "小明", "pw1");
		initapp();
		subscribeAndAsk("PL2026A001", null);
		AdviserPublishActivity publish = Robolectric.buildActivity(AdviserPublishActivity.class,
				new Intent().putExtra("target", WANG)).setup().get();
		// The title button does not post: it opens the tag chooser, and the question is stored
		// only after a tag is confirmed there.
		publish.titleEdit.setText("公司不签劳动合同");
		publish.contentEdit.setText("入职三个月了");
		publish.findViewById(R.id.tv_title_right).performClick();
		Intent choose = next(publish);
		assertEquals(AdviserChooseTagActivity.class.getName(), choose.getComponent().getClassName());

		AdviserChooseTagActivity tags = Robolectric.buildActivity(AdviserChooseTagActivity.class, choose).setup().get();
		// Confirming with no tag only toasts; after the first grid item is picked, confirming
		// finishes the chooser, which is awaited before the stored question is read back.
		tags.findViewById(R.id.ok).performClick();
		toast("请选择标签");
		GridView grid = tags.findViewById(R.id.grid1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemTitle).performClick();
		tags.findViewById(R.id.ok).performClick();
		await(() -> tags.isFinishing());
		assertTrue(tags.isFinishing());
		AdvisersResult mine = call(LawbabyApi.getAdvisersListV20("1", "10"));
		assertEquals(1, mine.questions.size());
		assertEquals("公司不签劳动合同", mine.questions.get(0).title);
		assertEquals(2, mine.questions.get(0).label);
		assertEquals(2, mine.questions.get(0).category);
	}

	@Test
	public void theLawyerAnswersAndTheAskerAsksAgainThenComplains() throws Exception {
		login("13800000001", "小明", "pw1");
		initapp();
		String id = subscribeAndAsk("PL2026A001", "加班费怎么算");
		Intent open = new Intent().putExtra(AdviserDetailActivity.QUESTIONID, id);

		// A different lawyer opens the question first and is refused; each as() below is followed
		// by building a new detail screen, because the screen reads the current user from
		// GlobalConstants.
		as("13900000002", "lawyer2");
		AdviserDetailActivity other = Robolectric.buildActivity(AdviserDetailActivity.class, open).setup().get();
		await(() -> AdviserDetailActivity.getQuestion(other) != null);
		other.findViewById(R.id.adviser_answer_btn).performClick();
		toast("只有用户的私人律师可以回答");

		as("13900000001", "lawyer1");
		AdviserDetailActivity lawyer = Robolectric.buildActivity(AdviserDetailActivity.class, open).setup().get();
		await(() -> AdviserDetailActivity.getQuestion(lawyer) != null);
		assertEquals(View.VISIBLE, lawyer.findViewById(R.id.adviser_answer_btn).getVisibility());
		lawyer.findViewById(R.id.adviser_answer_btn).performClick();
		// The chat bar shows only after the answer click's round trip, so its visibility is
		// awaited before text is typed and sent.
		await(() -> lawyer.findViewById(R.id.advers_chabe_bar).getVisibility() == View.VISIBLE);
		lawyer.mEditTextContent.setText("按小时工资的1.5倍");
		lawyer.findViewById(R.id.send_btn).performClick();
		await(() -> AdviserDetailActivity.getAnswerList(lawyer).size() > 0);
		assertEquals("按小时工资的1.5倍", AdviserDetailActivity.getAnswerList(lawyer).get(0).replies.get(0).content);
		menu(lawyer, R.id.answer_quxiao); // 提醒: a reminder to the asker
		toast("催促成功");

		as("13800000001", "pw1");
		AdviserDetailActivity asker = Robolectric.buildActivity(AdviserDetailActivity.class, open).setup().get();
		await(() -> AdviserDetailActivity.getAnswerList(asker).size() > 0);
		// Once an answer exists, the asker's input becomes a follow-up field: the marker shows and
		// the hint reads 追问.
		assertEquals(View.VISIBLE, asker.findViewById(R.id.zfmarker).getVisibility());
		assertEquals("追问", asker.mEditTextContent.getHint().toString());
		asker.mEditTextContent.setText("周末加班呢？");
		asker.findViewById(R.id.send_btn).performClick();
		await(() -> AdviserDetailActivity.getAnswerList(asker).get(0).asking.size() > 0);
		Question stored = call(LawbabyApi.getAdviserV2(id)).question;
		assertEquals("周末加班呢？", stored.answers.get(0).asking.get(0).content);
		assertEquals(2, stored.status);
		ListView thread = AdviserDetailActivity.getListView(asker).getRefreshableView();
		// The thread's first row is rebuilt from the adapter and flattened, so both the answer and
		// the follow-up are expected inside that one row.
		String shown = texts(AdviserDetailActivity.getAdapterList(asker).getView(0, null, thread));
		assertTrue(shown, shown.contains("按小时工资的1.5倍") && shown.contains("周末加班呢？"));

		asker.findViewById(R.id.bt_ms).performClick();
		// The complaint button opens a second dialog whose answer_quxiao confirms it; the same id
		// served the lawyer's reminder above, so its effect depends on which dialog is the latest.
		ShadowDialog.getLatestDialog().findViewById(R.id.answer_tousu_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.answer_quxiao).performClick();
		// The complaint reaches the server asynchronously, so the order status is polled through
		// the API until it reads 4.
		await(() -> call(LawbabyApi.getAdviserV2(id)).question.order.status == 4);
		assertEquals(4, call(LawbabyApi.getAdviserV2(id)).question.order.status);
	}

	AdviserDetailActivity detail(String id) throws Exception {
		AdviserDetailActivity d = Robolectric.buildActivity(AdviserDetailActivity.class,
				new Intent().putExtra(AdviserDetailActivity.QUESTIONID, id)).setup().get();
		await(() -> AdviserDetailActivity.getQuestion(d) != null);
		return d;
	}

	/** The asker's menu item (in the dialog of the menu button). */
	static void menu(AdviserDetailActivity d, int item) {
		// Relies on the menu button showing its dialog at once, so getLatestDialog is that menu;
		// an id missing from it makes findViewById return null and the click throw.
		d.findViewById(R.id.bt_ms).performClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
	}

	@Test
	public void theAskerBumpsWithdrawsOrClosesAQuestionOnlyUntilItIsTakenUp() throws Exception {
		login("13800000001", "小明", "pw1");
		initapp();
		// The first question is bumped and then withdrawn through the menu, the second is closed
		// with bt_wt; both end with status 0 on the server.
		String first = subscribeAndAsk("PL2026A001", "房租押金不退"), second = call(LawbabyApi.postAdviserV2("邻居噪音", "", "", "1", "1", WANG, null, null, null)).question._id;
		AdviserDetailActivity asker = detail(first);
		menu(asker, R.id.answer_jinggao_btn);
		toast("更新成功");
		menu(asker, R.id.answer_jubao_btn);
		toast("撤销成功");
		assertEquals(0, call(LawbabyApi.getAdviserV2(first)).question.status);
		detail(second).findViewById(R.id.bt_wt).performClick();
		await(() -> call(LawbabyApi.getAdviserV2(second)).question.status == 0);
		assertEquals(0, call(LawbabyApi.getAdviserV2(second)).question.status);

		String third = call(LawbabyApi.postAdviserV2("物业费", "", "", "1", "1", WANG, null, null, null)).question._id;
		as("13900000001", "lawyer1");
		// The lawyer takes up the third question through the API with his own id; after that the
		// asker's withdraw is refused with a toast.
		assertEquals(0, call(LawbabyApi.startAdvisersAnswerV2(GlobalConstants.userid, third)).status);
		as("13800000001", "pw1");
		menu(detail(third), R.id.answer_jubao_btn);
		toast("律师已开始回答，不能取消");
	}

	@Test
	public void aLawyerSeesCustomersAndACustomersQuestions() throws Exception {
		login("13800000001", "小明", "pw1");
		initapp();
		subscribeAndAsk("PL2026A001", "离婚财产分割");
		as("13900000001", "lawyer1");
		MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
		ListView list = MyCustomerActivity.getListView(customers).getRefreshableView();
		idle();
		await(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小明", text(customers, row, R.id.tv_lawyer_name));
		// The row shows the customer's nickname and the 30 days left of the month bought above.
		assertEquals("服务剩余天数30", text(customers, row, R.id.tv_adviser_effect));
		row.performClick();
		Intent page = next(customers);
		assertEquals(MyAdviser2Activity.class.getName(), page.getComponent().getClassName());

		MyAdviser2Activity customer = Robolectric.buildActivity(MyAdviser2Activity.class, page).setup().get();
		ListView questions = ((PullToRefreshListView) customer.findViewById(R.id.listview)).getRefreshableView();
		await(() -> questions.getAdapter().getCount() > 1);
		assertEquals("小明", text(customer, null, R.id.nickname));
		assertEquals(2, questions.getAdapter().getCount());
	}
}
