/*
 * Drives SchemaUtil.open, ServicesActivity and Html5Activity under Robolectric and checks which
 * screen each link or tap starts and which extras it carries. The helper opened asserts that a
 * link was accepted and that an activity was started, then returns that intent. Each test then
 * checks the target class through screen and reads the extras. getNextStartedActivity removes each
 * intent from the shadow's queue, so checks read intents in the order the code started them. A
 * leftover intent would be seen by the next check. Logging in with the inherited login helper
 * changes what the ask link opens.
 */
package com.torlavia.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.activity.ConsultListActivity;
import com.torlavia.client.activity.EntrustActivity;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.activity.Html5Activity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.ServicesActivity;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.activity.my.MyAdviserSelActivity;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.bean.RefreshControl;
import com.torlavia.client.utils.SchemaUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Server links (SchemaUtil), the services hub and in-app web pages. */
public class LinksTest extends ServerTest {

	/**
	 * Fails with the url as the message if open returns false or if nothing was started. Because
	 * getNextStartedActivity also removes the intent, later checks see only newer ones.
	 */
	private static Intent opened(Activity from, String url) {
		assertTrue(url, SchemaUtil.open(from, url));
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(url, intent);
		return intent;
	}

	/**
	 * Reads the class name of the intent's component. An implicit intent has no component and
	 * would throw here, so this is only used on explicit intents.
	 */
	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void servicesHubLeadsToConsultListEntrustAndAdviser() throws Exception {
		// setup() runs the full create, start and resume cycle, so the title view is filled in
		// before it is read.
		ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		assertEquals("法律服务", ((TextView) services.findViewById(R.id.common_title)).getText().toString());
		services.findViewById(R.id.services_sub_crim_div).performClick();
		assertEquals(ConsultListActivity.class.getName(), screen(shadowOf(services).getNextStartedActivity()));
		services.findViewById(R.id.services_sub_advice_div).performClick();
		assertEquals(EntrustActivity.class.getName(), screen(shadowOf(services).getNextStartedActivity()));
		// The private-lawyer row asks the server first: without an adviser, one is chosen.
		services.findViewById(R.id.services_sub_friend_div).performClick();
		// This row waits on a server answer, so the test polls until an intent is queued. peek
		// leaves the intent in the queue for the next line to take.
		await(() -> shadowOf(services).peekNextStartedActivity() != null);
		assertEquals(MyAdviserSelActivity.class.getName(), screen(shadowOf(services).getNextStartedActivity()));

		// Reached through a server link that may name it.
		Intent titled = opened(services, "xnfalv://xiniufalv.com/service?title=%E6%89%93%E5%AE%98%E5%8F%B8");
		// Building the screen from the link's own intent checks that the percent-encoded title
		// query ends up decoded in the title bar.
		ServicesActivity named = Robolectric.buildActivity(ServicesActivity.class, titled).setup().get();
		assertEquals("打官司", ((TextView) named.findViewById(R.id.common_title)).getText().toString());
	}

	@Test
	public void serverLinksOpenTheirScreensWithTheirParameters() throws Exception {
		Activity host = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		// With type=2, the question link opens the entrust detail and passes its id as questionid.
		// The same id without type opens the consult detail instead.
		Intent entrust = opened(host, "xnfalv://xiniufalv.com/question?id=q9&type=2");
		assertEquals(EntrustDetailActivity.class.getName(), screen(entrust));
		assertEquals("q9", entrust.getStringExtra("questionid"));
		assertEquals(ConsultDetailActivity.class.getName(), screen(opened(host, "xnfalv://xiniufalv.com/question?id=q9")));
		// The topic link keeps type as the String "3", not an int. The user link passes its id
		// through unchanged.
		Intent topic = opened(host, "xnfalv://xiniufalv.com/topic?id=t7&type=3");
		assertEquals(TopicDetailActivity.class.getName(), screen(topic));
		assertEquals("3", topic.getStringExtra("type"));
		assertEquals("u5", opened(host, "xnfalv://xiniufalv.com/user?id=u5").getStringExtra("id"));
		// The question list is the main question tab from a screen, its own list from elsewhere.
		assertEquals(2, ((RefreshControl) opened(host, "xnfalv://xiniufalv.com/questionlist").getSerializableExtra("mainRefresh")).page);
		// The cast to Context selects the other overload of open. Opened that way, the same
		// question list link starts ConsultListActivity instead of the main tab.
		assertTrue(SchemaUtil.open((Context) host, "xnfalv://xiniufalv.com/questionlist"));
		assertEquals(ConsultListActivity.class.getName(), screen(shadowOf(host).getNextStartedActivity()));
		// A plain https link goes to Html5Activity with the whole url, query included, under the
		// extra url.
		Intent web = opened(host, "https://example.org/a?b=1");
		assertEquals(Html5Activity.class.getName(), screen(web));
		assertEquals("https://example.org/a?b=1", web.getStringExtra("url"));
		// Called with a third argument of false, the same kind of web link is refused.
		assertFalse(SchemaUtil.open(host, "https://example.org/a", false));

		// Asking needs a login; logged in, the link's label reaches the composer as a number.
		assertEquals(V2UserLoginActivity.class.getName(), screen(opened(host, "xnfalv://xiniufalv.com/ask?label=3")));
		login("13800000001", "小张", "secret1");
		// The fallbacks 0 and true differ from the expected values, so a missing extra fails its
		// check instead of passing by default.
		Intent ask = opened(host, "xnfalv://xiniufalv.com/ask?label=3&subjectid=4");
		assertEquals(MainProblemTeacherActivity.class.getName(), screen(ask));
		assertEquals(3, ask.getIntExtra("label", 0));
		assertEquals("4", ask.getStringExtra("special"));
		assertEquals(1, ask.getIntExtra("cash", 0));
		assertFalse(ask.getBooleanExtra("ifPostTopic", true));

		// An unknown path on the app scheme and an unknown scheme are both refused and start
		// nothing. The toast 无法打开 is left behind.
		assertFalse(SchemaUtil.open(host, "xnfalv://xiniufalv.com/nowhere"));
		assertFalse(SchemaUtil.open(host, "ftp://example.org/x"));
		// Null here shows that neither refusal queued an intent and that every earlier intent was
		// already taken.
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals("无法打开", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageLoadsRoutesItsLinksAndShares() throws Exception {
		// The page is given a url on the app's server plus a title. It must load the url unchanged
		// and show the title in its bar.
		String url = GlobalConstants.SERVER_LAWBABY_API + "html5/about.html";
		Intent intent = new Intent().putExtra("url", url).putExtra("title", "关于我们");
		Html5Activity page = Robolectric.buildActivity(Html5Activity.class, intent).setup().get();
		WebView web = page.findViewById(R.id.html5_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals("关于我们", ((TextView) page.findViewById(R.id.title_bar_textview_content)).getText().toString());

		// An app link inside the page opens its screen; another web link stays in this view.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xnfalv://xiniufalv.com/topic?id=t7");
		assertEquals(TopicDetailActivity.class.getName(), screen(shadowOf(page).getNextStartedActivity()));
		// A web link is loaded in the same WebView, so the last loaded url changes and no activity
		// is queued.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/next");
		assertEquals("https://example.org/next", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(page).getNextStartedActivity());

		// Share opens a dialog listing platforms. Clicking item 0 picks the first SHARE_MEDIA
		// value.
		page.findViewById(R.id.title_bar_button_share_view).performClick();
		AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(platforms).clickOnItem(0);
		// Idling the main looper lets the posted share work finish before the entity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The last platform recorded on the entity must be the one just picked. The shared content
		// is the title, a newline, then the url.
		SocializeEntity shared = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity();
		assertEquals(SHARE_MEDIA.values()[0], shared.getSharedPlatforms().get(shared.getSharedPlatforms().size() - 1));
		assertEquals("关于我们\n" + url, shared.getShareContent());

		// Back may either finish the page or start another screen, and the check accepts both
		// outcomes.
		page.findViewById(R.id.title_bar_button_back_view).performClick();
		assertTrue(page.isFinishing() || shadowOf(page).getNextStartedActivity() != null);
	}
}
