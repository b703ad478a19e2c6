/*
 * Checks the Me tab of MainActivity for a plain user and for a lawyer. meTab switches to the tab,
 * runs the main looper so the fragment exists, and waits until the nick has loaded. opens taps a
 * row and returns the class of the activity that tap started, and text reads a row's title, both
 * finding the row by the view id passed in.
 */
package com.torlavia.client.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torlavia.client.R;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.my.MyAnswerActivity;
import com.torlavia.client.activity.my.MyFansActivity;
import com.torlavia.client.activity.my.MyFollowActivity;
import com.torlavia.client.activity.my.MyQuestionActivity;
import com.torlavia.client.activity.my.MyTopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Me tab: who I am, and the rows that open my lists, by the kind of user. */
public class MeTest extends PeopleTest {

	static View meTab(MainActivity main, String nick) throws Exception {
		main.findViewById(R.id.main_menu_id_right_tag_2).performClick();
		// Running the looper completes the fragment switch queued by the tab click, so
		// getMeFragment has a view.
		shadowOf(Looper.getMainLooper()).idle();
		View me = MainActivity.getMeFragment(main).getView();
		TextView shown = me.findViewById(R.id.tv_content);
		// The nick arrives from the server asynchronously, so the check polls before asserting.
		await(() -> nick.equals(shown.getText().toString()));
		assertEquals(nick, shown.getText().toString());
		return me;
	}

	/**
	 * row is used directly as a view id; the tests pass small integers that must match the ids of
	 * the fragment's rows.
	 */
	static String opens(MainActivity main, View me, int row) {
		me.findViewById(row).performClick();
		// Each call consumes one queued start, so consecutive calls check consecutive taps.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	static String text(View me, int row) {
		return ((TextView) me.findViewById(row).findViewById(R.id.fragment_main_me_menu_item_title)).getText().toString();
	}

	@Test
	public void meTabShowsMeAndOpensMyLists() throws Exception {
		login("13800000001", "小明", "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View me = meTab(main, "小明");
		assertEquals("我的私人律师", text(me, 1));
		assertEquals(MyTopicActivity.class.getName(), opens(main, me, 2));
		assertEquals(MyQuestionActivity.class.getName(), opens(main, me, 3));
		assertEquals(MyFollowActivity.class.getName(), opens(main, me, 5));
	}

	@Test
	public void aLawyersMeTabOpensAnswersAndFans() throws Exception {
		// as sets the lawyer into the globals without showing a login screen.
		as("13900000001", "lawyer1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View me = meTab(main, "王律师");
		assertEquals("律师", ((TextView) me.findViewById(R.id.up_title)).getText().toString());
		// The topic count of 30 comes from the data seeded on the test server.
		assertEquals("30", ((TextView) me.findViewById(R.id.my_info_topic_num)).getText().toString());
		// The same first row is titled differently for a lawyer than for a plain user.
		assertEquals("我的客户", text(me, 1));
		assertEquals(MyAnswerActivity.class.getName(), opens(main, me, 3));
		assertEquals(MyFansActivity.class.getName(), opens(main, me, 5));
	}
}
