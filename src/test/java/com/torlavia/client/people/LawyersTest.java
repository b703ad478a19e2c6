/*
 * Checks the lawyer finder and the ranking screens against the professionals seeded on the test
 * server, reading lists through PeopleTest.rows, which waits until the expected number of rows
 * appears. The finder test follows a category label to the intent it starts, then builds the list
 * screen from that intent. The ranking tests switch tabs and post a criteria event on EventBus,
 * re-reading the list after each change.
 */
package com.torlavia.client.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torlavia.client.R;
import com.torlavia.client.activity.FindUserActivity;
import com.torlavia.client.activity.UserListActivity;
import com.torlavia.client.activity.UserTop2Activity;
import com.torlavia.client.activity.UserTop3Activity;
import com.torlavia.client.event.PreferenceEvent2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.greenrobot.event.EventBus;

/** Finding lawyers by field of law, and the lawyer rankings. */
public class LawyersTest extends PeopleTest {

	@Test
	public void findLawyersByFieldOfLaw() throws Exception {
		FindUserActivity find = Robolectric.buildActivity(FindUserActivity.class).setup().get();
		// The first category tab must be the one whose labels are read below.
		assertEquals("民事", ((TextView) find.findViewById(R.id.tab_find_category_title_0)).getText().toString());
		// 民事 holds 婚姻家庭, 房产纠纷, 合同债务: the third label opens the list of that field.
		TextView contracts = find.findViewById(R.id.tab_find_category_list_0)
				.findViewById(R.id.item_tab_find_category_list_label_2);
		assertEquals("合同债务", contracts.getText().toString());
		contracts.performClick();
		Intent list = shadowOf(find).getNextStartedActivity();
		assertEquals(UserListActivity.class.getName(), list.getComponent().getClassName());
		// The list is keyed by the label's id, sent as the string "5", not by the shown text.
		assertEquals("5", list.getStringExtra("label"));

		// Built from the captured intent, the list screen receives exactly the label the finder
		// sent.
		UserListActivity lawyers = Robolectric.buildActivity(UserListActivity.class, list).setup().get();
		// Both lawyers good at contracts, the one with more answers first.
		assertEquals(List.of("李律师", "王律师"), rows(lawyers, R.id.lawyer_listview, 2));
	}

	@Test
	public void rankingsByTypeAndField() throws Exception {
		UserTop2Activity top = Robolectric.buildActivity(UserTop2Activity.class).setup().get();
		// The default tab shows two lawyers, ordered as the server ranks them.
		assertEquals(List.of("李律师", "王律师"), rows(top, R.id.pull_lawyers, 2));

		// 全部 takes every professional; the criteria narrow it to one field.
		top.findViewById(R.id.tab_second).performClick();
		assertEquals(List.of("李律师", "王律师", "张法官"), rows(top, R.id.pull_lawyers, 3));
		// Posting on EventBus's default instance reaches the open screen directly; with these
		// criteria a single professional remains.
		EventBus.getDefault().post(new PreferenceEvent2(0, 3, 6));
		assertEquals(List.of("张法官"), rows(top, R.id.pull_lawyers, 1));
	}

	@Test
	public void homeTop3ListsLawyersOnBothTabs() throws Exception {
		login("13800000001", "小明", "secret1");
		// The screen opens with subtab extra 1; switching to the first tab afterwards must keep
		// the same three professionals.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTop3Activity.class).putExtra("subtab", 1);
		UserTop3Activity top = Robolectric.buildActivity(UserTop3Activity.class, intent).setup().get();
		// type 1, as the entrust screen's 全部律师 sends it too: every professional, no plain users
		assertEquals(List.of("李律师", "王律师", "张法官"), rows(top, R.id.pull_lawyers, 3));
		top.findViewById(R.id.tab_first).performClick();
		assertEquals(List.of("李律师", "王律师", "张法官"), rows(top, R.id.pull_lawyers, 3));
	}
}
