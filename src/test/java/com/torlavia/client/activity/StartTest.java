/*
 * Walks the app's start-up path in Robolectric: the launcher screen, the timed splash, the guide
 * pager and then the main tabs. Each hop is checked by reading the intent the current screen asked
 * to start, and the next screen is then built by hand from that intent, so the order of building
 * and idling is what keeps the chain going.
 */
package com.torlavia.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.user.V2UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The app starts from its launcher activity, as a person opens it. */
public class StartTest extends ServerTest {

	/**
	 * Reads and removes the next recorded start, so a second call returns the one after it; the
	 * assertNotNull makes a missing navigation fail here instead of later as a
	 * NullPointerException on getComponent.
	 */
	private static Intent next(android.app.Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	@Test
	public void launcherLeadsThroughSplashAndGuideToTheMainTabs() throws Exception {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		Intent splash = next(init);
		assertEquals(StartupActivity.class.getName(), splash.getComponent().getClassName());

		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, splash).setup().get();
		// Advances the main looper's clock three seconds so that work the splash screen posts with
		// a delay has run before its started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent guide = next(startup);
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		// The last guide page's button enters the tabs.
		GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		// Index 2 is the third page, and false skips the scroll animation; the idle below lets the
		// page change settle before the button is clicked.
		GuideActivity.getViewPager(guideActivity).setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		guideActivity.findViewById(R.id.guide_mainBtn).performClick();
		assertEquals(MainActivity.class.getName(), next(guideActivity).getComponent().getClassName());

		// A second launch in the same run skips the guide.
		StartupActivity again = Robolectric.buildActivity(StartupActivity.class, next(Robolectric.buildActivity(InitActivity.class).setup().get())).setup().get();
		// Same three-second wait as before; this check relies on the first pass through the guide
		// having run earlier in this same test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// MainActivity is built without an intent and opens on the home tab; each tab click is
		// followed by idle() so fragment changes are applied before visibility is checked.
		assertTrue(MainActivity.getHomeFragment(main).isVisible());

		main.findViewById(R.id.main_menu_id_core_tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainActivity.getCommunityFragment(main).isVisible());
		assertFalse(MainActivity.getHomeFragment(main).isVisible());

		main.findViewById(R.id.main_menu_id_right_tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MainActivity.getQuestionFragment(main).isVisible());

		// Logged out, the Me tab asks for a login.
		main.findViewById(R.id.main_menu_id_right_tag_2).performClick();
		assertEquals(V2UserLoginActivity.class.getName(), next(main).getComponent().getClassName());
	}
}
