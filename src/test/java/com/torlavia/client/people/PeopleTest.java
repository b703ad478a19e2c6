/*
 * Shared setup for the people tests, built on ServerTest's server and call helpers. Before each
 * test the app configuration is loaded and awaited, and after it the configuration globals are
 * cleared so the next load is waited for afresh. as switches the app's identity through the API,
 * until polls while advancing the main looper, and rows uses until to read a list screen's adapter
 * once it holds the expected number of rows.
 */
package com.torlavia.client.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.ServerTest;
import com.torlavia.client.bean.QuestionItem;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.protocol.LawbabyApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** What the people tests share: the seeded lawyer 王律师, and reading a screen's list. */
abstract class PeopleTest extends ServerTest {
	/**
	 * Id of the lawyer seeded on the test server, used by the follow and answer tests.
	 */
	static final String WANG = "5f00000000000000000000a1";

	/** Logs the app in as a registered user (as UserLoginCallback keeps one). */
	UserResult as(String mobile, String password) throws Exception {
		// Logs in over the API only; no screen is shown, and the three globals set here are what
		// the screens then read as the current user.
		UserResult r = call(LawbabyApi.userlogin(mobile, password));
		GlobalConstants.userid = r.user._id;
		GlobalConstants.usertype = r.user.type;
		GlobalConstants.nickname = r.user.nick;
		return r;
	}

	/** The app has loaded its configuration (labels, categories) at start. */
	@Before
	public void loadConfig() throws Exception {
		LawbabyApi.initApp(query, RuntimeEnvironment.getApplication(), null);
		// Loading finishes asynchronously; a non-null category list marks it as done.
		await(() -> GlobalConstants.categoryList != null);
	}

	@After
	public void forgetConfig() {
		// Without clearing, the next test's await would pass immediately on the stale lists.
		GlobalConstants.categoryList = null;
		GlobalConstants.labelList = null;
		GlobalConstants.usertopList = null;
	}

	/** Like await, letting the clock run too: the screens start their lists after 300 ms. */
	static void until(Callable<Boolean> done) throws Exception {
		await(() -> {
			// Each poll advances the looper 100 ms, so a list started 300 ms after creation begins
			// by the third poll.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.call();
		});
	}

	/** The titles or nicks of the rows that the screen's list shows once it holds expected rows. */
	static List<String> rows(Activity screen, int listId, int expected) throws Exception {
		PullToRefreshListView list = screen.findViewById(listId);
		List<String> out = new ArrayList<>();
		until(() -> {
			ListAdapter a = list.getRefreshableView().getAdapter();
			// Cleared on every poll so rows read on earlier polls do not pile up.
			out.clear();
			// A null adapter counts as no rows.
			for (int i = 0; a != null && i < a.getCount(); i++) {
				Object o = a.getItem(i);
				// Items of any other type are skipped and do not count toward expected.
				if (o instanceof UserResult_User)
					out.add(((UserResult_User) o).nick);
				else if (o instanceof TopicsResult_Topic)
					out.add(((TopicsResult_Topic) o).title);
				else if (o instanceof QuestionItem)
					out.add(((QuestionItem) o).title);
			}
			// Only an exact match ends the wait, so more rows than expected also keeps it polling.
			return out.size() == expected;
		});
		return out;
	}
}
