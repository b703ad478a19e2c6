/*
 * Takes an entrust from the client's detail screen into the payment screens and checks what the
 * server stores for each pay method. WeChat payments go through WXAPIFactory.setPayErrCodeForTest,
 * which sets the errCode the pay SDK answers with. That answer is delivered by building
 * WXPayEntryActivity from the intent the app started, and the code is reset to -2 after every
 * test. Alipay stops at signing, and the third method takes a code that the server only accepts
 * after issuePayCodeForTest. The server's entrusts and bonus tables are read directly to check
 * each order's status and method.
 */
package com.torlavia.client.entrust;

import static com.torlavia.client.entrust.EntrustTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.activity.PaySuccessActivity;
import com.torlavia.client.activity.PaymentActivity;
import com.torlavia.client.activity.PaymentAdviserActivity;
import com.torlavia.client.activity.PaySuccessAdviserActivity;
import com.torlavia.client.activity.my.MyAdviserActivity;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an entrust's order: the server makes the order, the pay SDKs answer unpaid. */
public class PaymentTest extends ServerTest {

	@After
	public void unpaidAgain() {
		// The errCode is static, so a test that sets 0 would leave later tests paid; -2 is the
		// unpaid answer the other tests expect.
		WXAPIFactory.setPayErrCodeForTest(-2);
	}

	/**
	 * This fails the test at once when no activity was started, instead of returning null.
	 */
	private static Intent next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	/** The client's new entrust, its pay button pressed: the payment screen. */
	private PaymentActivity payScreen() throws Exception {
		login("13800000003", "小王", "pw123456");
		// The price of 2000 published here is what the payment screen must show as ￥2000.
		String id = call(LawbabyApi.entrustPublish("", "劳动仲裁代理", "2000", "公司拖欠三个月工资。")).entrust._id;
		EntrustDetailActivity detail = Robolectric.buildActivity(EntrustDetailActivity.class,
				new Intent().putExtra(EntrustDetailActivity.QUESTIONID, id)).setup().get();
		// until, from EntrustTest, waits until the detail screen has loaded its question before
		// its views are checked.
		until(() -> EntrustDetailActivity.getQuestion(detail) != null);
		assertEquals(View.GONE, detail.findViewById(R.id.entrust_paidlogo).getVisibility());
		detail.findViewById(R.id.entrust_btn).performClick();
		Intent pay = next(detail);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
		assertEquals("￥2000", ((TextView) a.findViewById(R.id.payment_amount)).getText().toString());
		return a;
	}

	private JsonObject order() {
		// payScreen makes one entrust per test, so the first stored entrust is the one being paid.
		return server.table("entrusts").values().iterator().next().getAsJsonObject("order");
	}

	/** Pays with WeChat: the prepay order from the server, then WeChat's answer to the entry activity. */
	private Intent payByWeixin(PaymentActivity a) throws Exception {
		a.findViewById(R.id.payment_method1).performClick();
		return weixinAnswers(a.findViewById(R.id.btn_payment));
	}

	/** Clicks pay, and hands WeChat's answer on to the app's entry activity. */
	private static Intent weixinAnswers(View pay) throws Exception {
		pay.performClick();
		// The WeChat answer is started from the application, not from the payment screen, so the
		// wait is on the application shadow's queue.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building the entry activity from the answer intent is what hands the result back to the
		// app.
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		return answer;
	}

	@Test
	public void weixinPaymentIsAnsweredUnpaidAndNothingIsMarkedPaid() throws Exception {
		PaymentActivity a = payScreen();
		Intent answer = payByWeixin(a);
		// With errCode -2 the app toasts a failure and starts no success screen.
		assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// Only the stand-in's own answer counts, once: no other app reaches the entry activity, and
		// a copy of the answer that says paid pays nothing.
		assertFalse(a.getPackageManager().getActivityInfo(new ComponentName(a, WXPayEntryActivity.class), 0).exported);
		Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(answer).putExtra("_wxapi_baseresp_errcode", 0)).setup();
		assertNull(shadowOf(a).getNextStartedActivity());
		// The order stays unpaid, but the prepay id the server made is kept on it.
		assertEquals(0, order().get("status").getAsInt());
		assertNotNull(order().get("prepayid"));

		// Alipay can't be signed without the merchant key: the order never reaches the SDK.
		a.findViewById(R.id.payment_method2).performClick();
		a.findViewById(R.id.btn_payment).performClick();
		until(() -> "订单签名失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aPaidAnswerLeadsToTheSuccessScreen() throws Exception {
		PaymentActivity a = payScreen();
		// This is set before paying so the SDK answers 0 this time.
		WXAPIFactory.setPayErrCodeForTest(0);
		payByWeixin(a);
		Intent success = next(a);
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		PaySuccessActivity s = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
		// The success screen names WeChat as the method and shows the entrust's updated time as
		// Commons.dateFormat renders it.
		assertEquals("付款明细：微信支付", ((TextView) s.findViewById(R.id.question_detail_question_payment_detail)).getText().toString());
		String updated = server.table("entrusts").values().iterator().next().get("updated").getAsString();
		assertEquals(Commons.dateFormat(updated), ((TextView) s.findViewById(R.id.question_detail_question_payment_time)).getText().toString());
	}

	private static void toast(String text) throws Exception {
		// Waits until the latest toast is exactly this text.
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void payingNeedsTheAgreementAMethodAndAValidCodeAndAPaidOrderIsNotChargedAgain() throws Exception {
		PaymentActivity a = payScreen();
		// Each press stops at the first missing requirement, with its own toast: the agreement,
		// then a method, then a non-empty code, then a code the server accepts.
		a.findViewById(R.id.agreement_btn).performClick();
		a.findViewById(R.id.btn_payment).performClick();
		toast("请同意服务协议");
		a.findViewById(R.id.agreement_img).performClick();
		a.findViewById(R.id.btn_payment).performClick();
		toast("请选择支付方式");
		a.findViewById(R.id.payment_method3).performClick();
		a.findViewById(R.id.btn_payment).performClick();
		toast("请输入支付码");
		((EditText) a.findViewById(R.id.payment_method3_code)).setText("LAW-0000");
		a.findViewById(R.id.btn_payment).performClick();
		// A code the server never issued is refused, and the order stays at status 0.
		toast("支付码无效");
		assertEquals(0, order().get("status").getAsInt());

		// Once the server has issued this code, the same code pays the order, which sets status 1
		// and records paymethod 3.
		server.issuePayCodeForTest("LAW-8K2Q");
		((EditText) a.findViewById(R.id.payment_method3_code)).setText("LAW-8K2Q");
		a.findViewById(R.id.btn_payment).performClick();
		// The success screen starts only after the server answers, so the test waits for it before
		// taking the intent.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent success = next(a);
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(1, order().get("status").getAsInt());
		assertEquals(3, order().get("paymethod").getAsInt());

		// The thread now carries the paid order and shows it paid.
		EntrustDetailActivity detail = Robolectric.buildActivity(EntrustDetailActivity.class,
				new Intent().putExtra(EntrustDetailActivity.QUESTIONID, order().get("question").getAsString())).setup().get();
		until(() -> EntrustDetailActivity.getQuestion(detail) != null);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.entrust_paidlogo).getVisibility());
	}

	@Test
	public void aTipForTheLawyersAnswerIsOrderedAndAnsweredUnpaid() throws Exception {
		login("13800000007", "小吴", "pw123456");
		String client = GlobalConstants.userid;
		String id = call(LawbabyApi.entrustPublish("", "债务催收", "1500", "欠款五万。")).entrust._id;
		// Lawyer Wang takes it on, then the client looks at the thread again.
		UserResult lawyer = call(LawbabyApi.userlogin("13900000001", "lawyer1"));
		// userid is switched to the lawyer around startEntrusAnswerV2 and then restored, so the
		// detail screen below opens as the client.
		GlobalConstants.userid = lawyer.user._id;
		assertEquals(0, call(LawbabyApi.startEntrusAnswerV2(lawyer.user._id, id)).status);
		GlobalConstants.userid = client;

		EntrustDetailActivity detail = Robolectric.buildActivity(EntrustDetailActivity.class,
				new Intent().putExtra(EntrustDetailActivity.QUESTIONID, id)).setup().get();
		// Waits for the lawyer's single answer to load, then builds its row from the adapter to
		// reach the reward button.
		until(() -> EntrustDetailActivity.getAnswers(detail).size() == 1);
		View row = EntrustDetailActivity.getAdapter(detail).getView(0, null, EntrustDetailActivity.getListView(detail).getRefreshableView());
		row.findViewById(R.id.question_answer_reward).performClick();
		View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The tip popup names the answering lawyer.
		assertEquals("王律师", ((TextView) tip.findViewById(R.id.tv_tip_author)).getText().toString());
		tip.findViewById(R.id.tv_tip_twenty).performClick();
		tip.findViewById(R.id.btn_tip_money_pay).performClick();
		// popup_selecttype_btn1 in the method dialog leads to the WeChat answer, which is unpaid
		// under the default errCode. The bonus is stored anyway, with price 20, the lawyer as
		// target and status 0.
		weixinAnswers(ShadowDialog.getLatestDialog().findViewById(R.id.popup_selecttype_btn1));
		assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());

		JsonObject bonus = server.table("bonus").values().iterator().next();
		assertEquals(20, bonus.get("price").getAsInt());
		assertEquals(11, bonus.get("type").getAsInt());
		assertEquals(lawyer.user._id, bonus.get("targetuser").getAsString());
		assertEquals(0, bonus.get("status").getAsInt());
	}

	@Test
	public void anAdviserPackagePaidByWeixinIsUnpaidUntilWeixinSaysPaid() throws Exception {
		login("13800000008", "小郑", "pw123456");
		// initApp loads advisersList, and the first package is passed to the screen as the price
		// extra.
		LawbabyApi.initApp(query, RuntimeEnvironment.getApplication(), null);
		until(() -> GlobalConstants.advisersList != null);
		UserResult_User wang = new UserResult_User();
		wang._id = EntrustTest.WANG;
		Intent intent = new Intent().putExtra("user", wang).putExtra("price", GlobalConstants.advisersList.get(0));
		PaymentAdviserActivity a = Robolectric.buildActivity(PaymentAdviserActivity.class, intent).setup().get();
		a.findViewById(R.id.payment_method1).performClick();
		weixinAnswers(a.findViewById(R.id.btn_payment));
		assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(0, call(LawbabyApi.getAdvisersHomeV20("1", "10")).code);

		// The same screen is paid again, this time answered 0. It now starts the adviser success
		// screen with pay set to 微信.
		WXAPIFactory.setPayErrCodeForTest(0);
		weixinAnswers(a.findViewById(R.id.btn_payment));
		Intent success = next(a);
		assertEquals(PaySuccessAdviserActivity.class.getName(), success.getComponent().getClassName());
		assertEquals("微信", success.getStringExtra("pay"));
		PaySuccessAdviserActivity done = Robolectric.buildActivity(PaySuccessAdviserActivity.class, success).setup().get();
		assertEquals("付费内容：" + GlobalConstants.advisersList.get(0).title, ((TextView) done.findViewById(R.id.question_detail_question_tag)).getText().toString());
		// The created time comes from the success intent's long extra, turned into a string for
		// Commons.dateFormat.
		assertEquals("创建时间：" + Commons.dateFormat("" + success.getLongExtra("created", 0)),
				((TextView) done.findViewById(R.id.question_detail_question_payment_time)).getText().toString());
		done.findViewById(R.id.btn_detail).performClick();
		assertEquals(MyAdviserActivity.class.getName(), next(done).getComponent().getClassName());
		// A fresh success screen is built from the same intent so btn_close is checked on its own;
		// closing finishes it.
		PaySuccessAdviserActivity closed = Robolectric.buildActivity(PaySuccessAdviserActivity.class, success).setup().get();
		closed.findViewById(R.id.btn_close).performClick();
		assertTrue(closed.isFinishing());
	}
}
