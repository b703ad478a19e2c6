/*
 * Robolectric tests that open UserActivity, the profile page of an ordinary user (type "1") or a
 * lawyer (type "2"), against the test server from PeopleTest. Each test sets up data and a session
 * through the inherited login, as and call helpers, opens a page with open, and uses await to wait
 * until the page has loaded asynchronously. It then clicks views and checks the outcome three
 * ways: by the toast, by the server's fan list, or by the intent returned by next. The session
 * lives in static GlobalConstants fields, so whoever logged in last is the one viewing and acting.
 */
package com.torlavia.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.EntrustPublishActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.activity.UserInfo2Activity;
import com.torlavia.client.activity.UserInfoActivity;
import com.torlavia.client.activity.my.MyAnswer2Activity;
import com.torlavia.client.activity.my.MyQuestion2Activity;
import com.torlavia.client.activity.my.MyTopic2Activity;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.bean.Question;
import com.torlavia.client.protocol.LawbabyApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A user's or lawyer's page: see it, follow and unfollow, and open their lists. */
public class UserPageTest extends PeopleTest {

	/**
	 * setup() runs the activity through create, start and resume, so the returned page has already
	 * begun loading the profile named by the type and id extras.
	 */
	static UserActivity open(String type, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("type", type).putExtra("id", id);
		return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
	}

	/**
	 * Takes the next started intent off the shadow's queue, so each started activity can be
	 * checked only once. If nothing was started, i is null and the call fails with a
	 * NullPointerException rather than an assertion error.
	 */
	static Intent next(android.app.Activity from, Class<?> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void followALawyerFromTheirPage() throws Exception {
		// Logging in before open makes the page show follow state for this user, and the returned
		// id is later matched against the lawyer's fan list.
		String me = login("13800000001", "小明", "secret1").user._id;
		UserActivity page = open("2", WANG);
		TextView name = page.findViewById(R.id.user_name);
		await(() -> "王律师".equals(name.getText().toString()));
		assertEquals("关注\n0", ((TextView) page.findViewById(R.id.user_favorites)).getText().toString());

		// The same button toggles: this click follows, and the click on the later line unfollows,
		// each confirmed by the toast and by the first page of 20 fans.
		page.findViewById(R.id.user_favorite).performClick();
		await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(me, call(LawbabyApi.fanslist(WANG, "1", "20")).users.get(0)._id);

		page.findViewById(R.id.user_favorite).performClick();
		await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(call(LawbabyApi.fanslist(WANG, "1", "20")).users.isEmpty());
	}

	@Test
	public void aLawyersPageOpensWhatTheyAnsweredAndAsksThem() throws Exception {
		login("13800000001", "小明", "secret1");
		Question q = call(LawbabyApi.postQuestionsV2("工资被拖欠", "三个月没发工资", "", "2", "2", "", "0", "", "")).question;
		// The server is told which pay code to issue, so paycode can pay this question's order
		// with a known value.
		server.issuePayCodeForTest("LAW-8K2Q");
		call(LawbabyApi.paycode(q._id, q.order._id, "LAW-8K2Q"));
		// as switches the session to the lawyer, so the asker's id is kept here and restored,
		// together with usertype 1, before the page is opened.
		String asker = GlobalConstants.userid;
		as("13900000001", "lawyer1");
		call(LawbabyApi.answer(q._id, "可以申请劳动仲裁", "", ""));
		GlobalConstants.userid = asker;
		GlobalConstants.usertype = 1;

		UserActivity page = open("2", WANG);
		ViewGroup answered = page.findViewById(R.id.user_consult_list);
		await(() -> answered.getChildCount() > 0);
		// The count is 1 because the lawyer has answered exactly the one question set up above.
		assertEquals("付费解答\n1", ((TextView) page.findViewById(R.id.user_consult_text)).getText().toString());
		page.findViewById(R.id.user_consult_more).performClick();
		Intent more = next(page, MyAnswer2Activity.class);
		assertEquals(List.of("工资被拖欠"), rows(Robolectric.buildActivity(MyAnswer2Activity.class, more).setup().get(), R.id.list_qs, 1));

		page.findViewById(R.id.user_consult).performClick();
		// The consult target is the lawyer's id and display name joined by a vertical bar.
		assertEquals(WANG + "|王律师", next(page, MainProblemTeacherActivity.class).getStringExtra("target"));
		page.findViewById(R.id.user_author_tel_btn).performClick();
		assertEquals(WANG, next(page, EntrustPublishActivity.class).getStringExtra("target"));
		page.findViewById(R.id.user_info_detail).performClick();
		UserInfo2Activity info = Robolectric.buildActivity(UserInfo2Activity.class, next(page, UserInfo2Activity.class)).setup().get();
		assertEquals("王律师", ((TextView) ((ViewGroup) info.findViewById(R.id.jijian_list)).getChildAt(0).findViewById(R.id.content_text)).getText().toString());
	}

	@Test
	public void aUsersPageOpensTheirPostsAndProfile() throws Exception {
		login("13800000002", "小红", "secret2");
		call(LawbabyApi.postTopicV2("邻居噪音扰民", "每晚装修到十二点", "", "4", "2"));
		call(LawbabyApi.postQuestionsV2("车被剐蹭", "对方逃逸", "", "3", "1", "", "0", "", ""));
		String her = GlobalConstants.userid;
		login("13800000001", "小明", "secret1");

		UserActivity page = open("1", her);
		TextView name = page.findViewById(R.id.tv_user_name);
		await(() -> "小红".equals(name.getText().toString()));
		page.findViewById(R.id.txt_morea_user).performClick();
		Intent topics = next(page, MyTopic2Activity.class);
		// A second poll returning null shows that the click started exactly one activity.
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals(List.of("邻居噪音扰民"), rows(Robolectric.buildActivity(MyTopic2Activity.class, topics).setup().get(), R.id.common_list_view, 1));
		page.findViewById(R.id.txt_moreq_user).performClick();
		Intent questions = next(page, MyQuestion2Activity.class);
		assertEquals(List.of("车被剐蹭"), rows(Robolectric.buildActivity(MyQuestion2Activity.class, questions).setup().get(), R.id.listview, 1));

		page.findViewById(R.id.rl_user_consult).performClick();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next(page, UserInfoActivity.class)).setup().get();
		ViewGroup rows = info.findViewById(R.id.act_userinfo_layout);
		assertEquals("小红", ((TextView) rows.getChildAt(0).findViewById(R.id.list_item_content)).getText().toString());
		// Row index 2 is the third row of the profile layout; row 1 is not checked.
		assertEquals("法律菜鸟", ((TextView) rows.getChildAt(2).findViewById(R.id.list_item_content)).getText().toString());
	}

	@Test
	public void backOnAFollowedUsersPageATapUnfollows() throws Exception {
		String first = login("13800000011", "小甲", "secret1").user._id;
		String second = login("13800000012", "小乙", "secret2").user._id;
		login("13800000013", "小丙", "secret3");
		// The third user follows the first through the API, so the page opens in the followed
		// state and a tap should unfollow.
		call(LawbabyApi.follow(first));
		ActivityController<UserActivity> firstPage = Robolectric.buildActivity(UserActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("type", "1").putExtra("id", first)).setup();
		await(() -> "小甲".equals(((TextView) firstPage.get().findViewById(R.id.tv_user_name)).getText().toString()));
		// Pausing this page, showing another UserActivity and then resuming checks that a tap on
		// the first page still acts on the first user, not on the page opened in between.
		firstPage.pause();
		UserActivity secondPage = open("1", second);
		await(() -> "小乙".equals(((TextView) secondPage.findViewById(R.id.tv_user_name)).getText().toString()));
		firstPage.resume();
		firstPage.get().findViewById(R.id.ib_consult_follow).performClick();
		await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(call(LawbabyApi.fanslist(first, "1", "20")).users.isEmpty());

		// The same on a lawyer's page.
		call(LawbabyApi.follow(WANG));
		ActivityController<UserActivity> lawyerPage = Robolectric.buildActivity(UserActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("type", "2").putExtra("id", WANG)).setup();
		await(() -> "王律师".equals(((TextView) lawyerPage.get().findViewById(R.id.user_name)).getText().toString()));
		lawyerPage.pause();
		UserActivity otherLawyer = open("2", "5f00000000000000000000a2");
		await(() -> "李律师".equals(((TextView) otherLawyer.findViewById(R.id.user_name)).getText().toString()));
		lawyerPage.resume();
		// Clearing toasts keeps the earlier unfollow toast from satisfying the await before this
		// click has any effect.
		ShadowToast.reset();
		lawyerPage.get().findViewById(R.id.user_favorite).performClick();
		await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(call(LawbabyApi.fanslist(WANG, "1", "20")).users.isEmpty());
	}

	@Test
	public void followRules() throws Exception {
		// Logged out, following asks for a login first.
		UserActivity page = open("2", WANG);
		View follow = page.findViewById(R.id.user_favorite);
		// The follow button is awaited until visible so that the click lands after the page has
		// loaded; with no session it must open the login screen.
		await(() -> follow.getVisibility() == View.VISIBLE);
		follow.performClick();
		next(page, V2UserLoginActivity.class);

		login("13800000001", "小明", "secret1");

		// A page of no one says so.
		open("2", "5f00000000000000000000ff");
		// An id with no user behind it produces the "user does not exist" toast.
		await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
	}
}
