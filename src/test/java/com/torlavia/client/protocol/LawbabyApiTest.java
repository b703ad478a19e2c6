package com.torlavia.client.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.bean.UserResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** The API client against the stand-in server, as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class LawbabyApiTest {
	private ApiServer server;
	private AQuery query;

	@Before
	public void startServer() throws Exception {
		server = new ApiServer(0);
		server.start();
		GlobalConstants.SERVER_LAWBABY_API = "http://127.0.0.1:" + server.getPort() + "/";
		query = new AQuery(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void await(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 10_000;
		while (!done.call() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private <T> T call(BaseProtocol<T> request) throws Exception {
		final Object[] answer = new Object[1];
		request.callback(new AjaxCallback<T>() {
			@Override
			public void callback(String url, T object, AjaxStatus status) {
				answer[0] = object;
			}
		});
		request.execute(query, -1L);
		await(() -> answer[0] != null);
		@SuppressWarnings("unchecked")
		T t = (T) answer[0];
		assertNotNull(t);
		return t;
	}

	@Test
	public void initAppFillsTheGlobalsAndTheCache() throws Exception {
		GlobalConstants.labelList = null;
		LawbabyApi.initApp(query, RuntimeEnvironment.getApplication(), null);
		await(() -> GlobalConstants.labelList != null);
		assertEquals(6, GlobalConstants.labelList.size());
		assertEquals("婚姻家庭", GlobalConstants.labelList.get(0).title);
		assertEquals(3, GlobalConstants.categoryList.size());
		// A later run with no answer yet reads the lists from the data-file cache.
		GlobalConstants.labelList = null;
		assertEquals("劳动纠纷", GlobalConstants.getLabelList().get(1).title);
	}

	@Test
	public void aUserRegisteredWithTheServersCodeLogsIn() throws Exception {
		String phone = "13800000001";
		assertEquals(0, call(LawbabyApi.usergetverifycode(phone, "1")).status);
		String code = server.lastCode(phone);
		assertEquals(0, call(LawbabyApi.userregisterV2(phone, "张三", "secret", code)).status);

		UserResult ok = call(LawbabyApi.userlogin(phone, "secret"));
		assertEquals(0, ok.status);
		assertEquals("张三", ok.user.nick);

		UserResult wrong = call(LawbabyApi.userlogin(phone, "guess"));
		assertEquals(1, wrong.status);
		assertEquals("密码错误", wrong.msg);
	}
}
