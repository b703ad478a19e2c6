/*
 * Tests the home tab as filled from the server's initapp answer. startMain builds the splash,
 * waits until GlobalConstants holds a non-empty banner list, then builds MainActivity and idles
 * the looper so the home fragment's views are filled. Each part is checked through the activity
 * its click starts and that activity's extras. The update prompt from initapp leads to the
 * download page, and a message put into the server marks the message icon, which reading the
 * messages unmarks.
 */
package com.torlavia.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.FindUserActivity;
import com.torlavia.client.activity.Html5Activity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.activity.StartupActivity;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.activity.UserTop3Activity;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.bean.RefreshControl;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubserver.MsgRoutes;

/** The home tab: what initapp sent, where each part leads, the update prompt and the unread mark. */
public class HomeTest extends ServerTest {

	/** The main tabs after the splash has loaded initapp. */
	private MainActivity startMain() throws Exception {
		// The splash is built only so that it runs initapp; its activity isn't kept.
		Robolectric.buildActivity(StartupActivity.class).setup();
		// Waits for a non-empty banner list, since MainActivity built before then would show no
		// banners.
		await(() -> GlobalConstants.getBannerList() != null && !GlobalConstants.getBannerList().isEmpty());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the posts queued while MainActivity was set up, which fill the home lists.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static String next(Activity from) {
		// Consumes the next started intent, fails the test if nothing was started, and returns the
		// started class name.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return intent.getComponent().getClassName();
	}

	@Test
	public void homeShowsInitappListsAndEachPartOpensItsScreen() throws Exception {
		MainActivity main = startMain();
		View home = MainActivity.getHomeFragment(main).getView();
		// The two indicator dots and the two function buttons follow the lists in the initapp
		// answer.
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.banner_indicator)).getChildCount());
		ViewGroup buttons = home.findViewById(R.id.main_index_button);
		assertEquals(2, buttons.getChildCount());
		assertEquals("找律师", ((TextView) buttons.getChildAt(1).findViewById(R.id.main_index_function_title)).getText().toString());
		ViewGroup recommend = home.findViewById(R.id.main_index_recommend);
		assertEquals("试用期被辞退有补偿吗", ((TextView) recommend.getChildAt(0).findViewById(R.id.main_index_recommend_title)).getText().toString());
		assertEquals("李律师", ((TextView) ((ViewGroup) home.findViewById(R.id.main_index_hots)).getChildAt(0)
				.findViewById(R.id.main_index_recommend_nick)).getText().toString());
		// The message icon is for logged-in users only.
		assertEquals(View.GONE, home.findViewById(R.id.main_index_message).getVisibility());

		// A recommended topic's row opens the topic, while its icon opens the author's page; both
		// ids come from the initapp data.
		recommend.getChildAt(0).performClick();
		Intent topic = shadowOf(main).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("5f0000000000000000000001", topic.getStringExtra("topicid"));
		recommend.getChildAt(0).findViewById(R.id.main_index_recommend_icon).performClick();
		Intent author = shadowOf(main).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("5f00000000000000000000a1", author.getStringExtra("id"));
		((ViewGroup) home.findViewById(R.id.main_index_usertop)).getChildAt(0).performClick();
		Intent top = shadowOf(main).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), top.getComponent().getClassName());
		assertEquals("5f00000000000000000000a1", top.getStringExtra("id"));
		assertEquals("2", top.getStringExtra("type"));
		home.findViewById(R.id.moreusertop).performClick();
		assertEquals(UserTop3Activity.class.getName(), next(main));
		home.findViewById(R.id.main_index_hots_more).performClick();
		Intent talks = shadowOf(main).getNextStartedActivity();
		// The "more" link returns to MainActivity with page 1 in the mainRefresh extra, whereas
		// logout on the about screen sends page 0.
		assertEquals(1, ((RefreshControl) talks.getSerializableExtra("mainRefresh")).page);
		// A tap on a banner page follows its link: asking wants a login, then finding a lawyer.
		ViewGroup pager = home.findViewById(R.id.banner);
		// The started screens are collected into a set because banner order isn't asserted; a down
		// event and an up event 10 ms later make up each tap.
		Set<String> opened = new HashSet<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View banner = pager.getChildAt(i).findViewById(R.id.ivAd);
			banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
			opened.add(next(main));
		}
		assertEquals(new HashSet<>(Arrays.asList(V2UserLoginActivity.class.getName(),
				FindUserActivity.class.getName())), opened);
		// The "ask" entry needs a login too.
		buttons.getChildAt(0).performClick();
		assertEquals(V2UserLoginActivity.class.getName(), next(main));
	}

	@Test
	public void updateAnnouncedByInitappOpensTheDownloadPage() throws Exception {
		MainActivity main = startMain();
		// The update dialog appears only once initapp is handled, so it is awaited rather than
		// read at once.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本：问答更流畅", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs anything the positive button posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
		// The download url is built on SERVER_LAWBABY_API.
		assertEquals(GlobalConstants.SERVER_LAWBABY_API + "html5/download.html", page.getStringExtra("url"));
	}

	@Test
	public void unreadNotificationsMarkTheMessageIcon() throws Exception {
		// Logging in before startMain makes the home fragment show the message icon.
		login("13800000001", "小张", "secret1");
		String me = GlobalConstants.userid;
		MainActivity main = startMain();
		ImageView icon = MainActivity.getHomeFragment(main).getView().findViewById(R.id.main_index_message);
		assertEquals(View.VISIBLE, icon.getVisibility());

		JsonObject lawyer = new JsonObject();
		lawyer.addProperty("nick", "王律师");
		// Puts an unread notification for the logged-in user into the server's message data, with
		// a sender object that holds only a nick.
		MsgRoutes.send(server, me, lawyer, "王律师回答了你的问题", "试用期可以主张补偿", "xnfalv://xiniufalv.com/question?id=1");
		// What the two-minute poll runs.
		MainActivity.getHomeFragment(main).checkMsgList();
		// The mark is checked through the drawable's resource id, which the shadow records when
		// the drawable was created from a resource.
		await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.msg_right);
		assertEquals(R.drawable.msg_right, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Reading the messages clears the mark.
		icon.performClick();
		Intent messages = shadowOf(main).getNextStartedActivity();
		assertEquals(MsgListActivity.class.getName(), messages.getComponent().getClassName());
		Robolectric.buildActivity(MsgListActivity.class, messages).setup();
		// Building MsgListActivity from the intent is what reads the messages; the 300 ms idle
		// runs its delayed posts, after which the home icon returns to msg.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.msg);
		assertEquals(R.drawable.msg, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
