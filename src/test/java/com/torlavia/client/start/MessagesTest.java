/*
 * Exercises MsgListActivity against the test server. Messages are made by API calls or by
 * MsgRoutes.send, shown twenty to a page, and once everything is shown the notify count from
 * checkMsglist drops to 0. A second test follows a push launch from InitActivity through
 * StartupActivity to MainActivity, checking that toPage survives each hop, then leaves with a
 * double back press. rows reads the adapter inside the PullToRefreshListView and treats a missing
 * adapter as zero rows, so await can poll it while the first load is pending. The push test
 * changes the static versionCode, a stored preference and InitActivity's static exiting field, and
 * resets versionCode and exiting in finally.
 */
package com.torlavia.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.InitActivity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.activity.StartupActivity;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.MsgResult_Msg;
import com.torlavia.client.protocol.LawbabyApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.MsgRoutes;
import unnamed.MsgListRefreshListener;

/** Notifications: the list, its pages and what a tap opens; the push-open path; leaving the app. */
public class MessagesTest extends ServerTest {

	/**
	 * getRefreshableView gives the inner ListView, whose adapter holds the shown messages.
	 */
	private static ListAdapter adapter(MsgListActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView().getAdapter();
	}

	/**
	 * Returns zero while no adapter is set yet, so polling can start before the first load ends.
	 */
	private static int rows(MsgListActivity activity) {
		ListAdapter a = adapter(activity);
		return a == null ? 0 : a.getCount();
	}

	@Test
	public void aReplyToMyTopicReachesMyMessagesAndOpensTheTopic() throws Exception {
		String me = login("13800000001", "小张", "secret1").user._id;
		// Status 0 means the topic was accepted. The test then finds the new topic's id by
		// scanning the server's topics table for its title.
		assertEquals(0, call(LawbabyApi.postTopicV2("试用期被辞退", "入职两个月被辞退", "", "2", "2")).status);
		String topic = null;
		for (JsonObject t : server.table("topics").values())
			if (t.get("title").getAsString().equals("试用期被辞退"))
				topic = t.get("_id").getAsString();
		// A second user replying to the first user's topic creates a notice for the first user.
		String other = login("13800000002", "小李", "secret2").user._id;
		assertEquals(0, call(LawbabyApi.replyV2(other, topic, "可以要求赔偿")).status);
		// Switches the app's current user id back to the first user before the list screen is
		// built.
		GlobalConstants.userid = me;
		assertEquals(1, call(LawbabyApi.checkMsglist(me)).notify);

		MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
		// Runs the main looper 300 ms ahead so the screen's delayed start-up work can run, then
		// polls for the single row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		await(() -> rows(list) == 1);
		// getView builds the row with the ListView as its parent, as the list itself would, so the
		// row's texts can be read.
		View row = adapter(list).getView(0, null, ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView());
		assertEquals("小李回复了你的话题", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("可以要求赔偿", ((TextView) row.findViewById(R.id.tvContext)).getText().toString());
		// Showing the list has brought the unread count from 1 down to 0.
		assertEquals(0, call(LawbabyApi.checkMsglist(me)).notify);

		// Clicking the built row opens the topic detail, carrying the id of the topic that was
		// replied to.
		row.performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(topic, detail.getStringExtra("topicid"));
	}

	@Test
	public void messagesComeTwentyToAPageAndTheLastPageSaysAllLoaded() throws Exception {
		String me = login("13800000001", "小张", "secret1").user._id;
		// The sender is given as an empty JsonObject.
		JsonObject lawyer = new JsonObject();
		// 21 messages are one more than a page. Each one links to topic i.
		for (int i = 1; i <= 21; i++)
			MsgRoutes.send(server, me, lawyer, "消息" + i, "", "xnfalv://xiniufalv.com/topic?id=" + i);
		MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		await(() -> rows(list) == 20);
		// Newest first.
		assertEquals("消息21", ((MsgResult_Msg) adapter(list).getItem(0)).title);
		// One message is still unseen, so notify stays at 1 and the all-loaded toast has not
		// appeared yet.
		assertEquals(1, call(LawbabyApi.checkMsglist(me)).notify);
		assertNotEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());

		// Calls the pull-up handler directly instead of simulating a drag at the end of the list.
		new MsgListRefreshListener(list).onPullUpToRefresh(null);
		await(() -> rows(list) == 21);
		// The oldest message comes last. The short second page brings the all-loaded toast and
		// notify 0.
		assertEquals("消息1", ((MsgResult_Msg) adapter(list).getItem(20)).title);
		assertEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, call(LawbabyApi.checkMsglist(me)).notify);
	}

	@Test
	public void openedPushReachesTheCommunityTabAndDoubleBackLeaves() throws Exception {
		// The value is saved so the finally block can restore the static field.
		int versionCode = GlobalConstants.versionCode;
		// A second launch of this version: no guide.
		GlobalConstants.versionCode = 1;
		// commit writes the preference at once, so InitActivity reads false when it is built a few
		// lines later.
		RuntimeEnvironment.getApplication().getSharedPreferences("runtime", 0).edit().putBoolean("isFirstStart", false).commit();
		try {
			// A push open enters at InitActivity with isPush and toPage 2, and each hop must pass
			// both on.
			Intent push = new Intent(RuntimeEnvironment.getApplication(), InitActivity.class).putExtra("isPush", true).putExtra("toPage", 2);
			InitActivity init = Robolectric.buildActivity(InitActivity.class, push).setup().get();
			Intent splash = shadowOf(init).getNextStartedActivity();
			assertTrue(splash.getBooleanExtra("isPush", false));
			StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, splash).setup().get();
			// Advancing the clock 3 seconds lets the splash screen's delayed start of MainActivity
			// fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent mainIntent = shadowOf(startup).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
			assertEquals(2, mainIntent.getIntExtra("toPage", 0));

			MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
			// Idling lets fragment transactions finish before the community fragment's visibility
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(MainActivity.getCommunityFragment(main).isVisible());

			// Only ACTION_DOWN is sent. The first press shows the toast and starts nothing. The
			// second press restarts InitActivity with FLAG_ACTIVITY_CLEAR_TOP.
			KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			main.dispatchKeyEvent(back);
			assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
			main.dispatchKeyEvent(back);
			Intent exit = shadowOf(main).getNextStartedActivity();
			assertEquals(InitActivity.class.getName(), exit.getComponent().getClassName());
			assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		} finally {
			GlobalConstants.versionCode = versionCode;
			// The exit mark waits for the restarted InitActivity, which would end the process: clear it.
			java.lang.reflect.Field exiting = InitActivity.class.getDeclaredField("exiting");
			// The field is private and static, so setAccessible is needed and set takes null as
			// its target.
			exiting.setAccessible(true);
			exiting.set(null, false);
		}
	}
}
