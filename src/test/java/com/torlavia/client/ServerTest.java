/*
 * Shared setup for server-backed Robolectric tests. Before each test it clears static state left
 * by earlier tests: the EventBus default, the GlobalConstants lists and Bimp's picks. It then
 * starts the server and points the API root at it; after each test it stops the server and logs
 * out. Subclasses use call to send one request and wait for its parsed answer, login to register
 * and sign in through those calls, and await to pump the main looper until a condition holds.
 */
package com.torlavia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.photos.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import stubserver.ApiServer;

/**
 * Base of the tests that talk to the stand-in API server: each test gets a fresh server on a free
 * port, with the app's API root pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	/**
	 * Replaced in every startServer, so a test sees only what it and its own requests put there.
	 */
	protected ApiServer server;
	/**
	 * Built on the test application; every request sent through call executes with it.
	 */
	protected AQuery query;

	@Before
	public void startServer() throws Exception {
		// A fresh EventBus: when Robolectric clears the main looper after a test with an event
		// still queued, the old bus never delivers to the main thread again.
		java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		// No initapp lists or picked photos left by an earlier test: a wait for the lists waits for
		// this test's initapp.
		GlobalConstants.labelList = GlobalConstants.bannerList = GlobalConstants.buttonList = GlobalConstants.featureList = null;
		GlobalConstants.usertopList = GlobalConstants.columnList = GlobalConstants.weeklyList = null;
		GlobalConstants.categoryList = null;
		GlobalConstants.discoverList = null;
		GlobalConstants.recommendList = GlobalConstants.hotsList = null;
		GlobalConstants.advisersList = null;
		GlobalConstants.update = null;
		Bimp.clearOpts();
		server = new ApiServer(0);
		server.start();
		// Written after the server has started and before any request, so every request built from
		// this root reaches this test's server.
		GlobalConstants.SERVER_LAWBABY_API = "http://127.0.0.1:" + server.getPort() + "/";
		query = new AQuery(RuntimeEnvironment.getApplication());
	}

	/** The app's globals outlive a test in Robolectric's sandbox: log out again. */
	@After
	public void stopServer() {
		server.stop();
		GlobalConstants.userid = null;
		GlobalConstants.usertype = 0;
		GlobalConstants.nickname = null;
	}

	/** Runs the main looper until done answers true, at most 10 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		// If the condition never turns true, the loop just stops after 10,000 ms and returns
		// normally. Callers must check the outcome with their own asserts.
		long deadline = System.currentTimeMillis() + 10_000;
		// done is checked before each sleep, so a condition that is already true returns without
		// idling the looper at all.
		while (!done.call() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			// idle runs only tasks already due. Delayed tasks need the clock moved, as
			// LoginTest.next does with idleFor.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Sends the request as the screens do and waits for its parsed answer. */
	protected <T> T call(BaseProtocol<T> request) throws Exception {
		// A one-slot array, because the anonymous callback can only write through a local that is
		// effectively final.
		final Object[] answer = new Object[1];
		request.callback(new AjaxCallback<T>() {
			@Override
			public void callback(String url, T object, AjaxStatus status) {
				answer[0] = object;
			}
		});
		request.execute(query, -1L);
		// If the callback delivers a null object, answer[0] stays null; the wait then runs its
		// full 10 s and assertNotNull fails.
		await(() -> answer[0] != null);
		@SuppressWarnings("unchecked")
		T t = (T) answer[0];
		assertNotNull(t);
		return t;
	}

	/** Registers a user with the code the server made, and logs the app in as that user. */
	protected UserResult login(String phone, String nick, String password) throws Exception {
		// Each step must return status 0 before the next runs. lastCode supplies the code the
		// server made for that phone, so no message has to be read.
		assertEquals(0, call(LawbabyApi.usergetverifycode(phone, "1")).status);
		assertEquals(0, call(LawbabyApi.userregisterV2(phone, nick, password, server.lastCode(phone))).status);
		UserResult r = call(LawbabyApi.userlogin(phone, password));
		// Copies the user's id, type and nick into the globals the screens read; stopServer clears
		// them again.
		GlobalConstants.userid = r.user._id;
		GlobalConstants.usertype = r.user.type;
		GlobalConstants.nickname = r.user.nick;
		return r;
	}
}
