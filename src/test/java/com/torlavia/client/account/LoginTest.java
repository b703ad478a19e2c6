/*
 * Tests the account screens end to end against the test server: registration with a code, login,
 * password recovery, the input checks and the resend countdown. Shared helpers type into fields
 * and wait for the next started screen; AuthTest and ProfileTest import them statically. Codes are
 * read from the server with lastCode. Results are checked on the screens, in GlobalConstants and
 * by calling the API directly.
 */
package com.torlavia.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.UserFindpwdActivity;
import com.torlavia.client.activity.user.V2AuthGuideActivity;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.activity.user.V2UserRegisterActivity;
import com.torlavia.client.bean.RefreshControl;
import com.torlavia.client.protocol.LawbabyApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register, log in and find a password as a person does, through the account screens. */
public class LoginTest extends ServerTest {

	/**
	 * setText fires any TextWatcher on the field but sends no key events.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns the first intent the activity starts, which the shadow then drops from its queue; a
	 * second call waits for a further start.
	 */
	static Intent next(Activity from) throws Exception {
		Intent[] i = new Intent[1];
		// The app forwards after a short delay: let the looper's clock run too.
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The assignment inside the condition keeps the last polled intent for the caller.
			return (i[0] = shadowOf(from).getNextStartedActivity()) != null;
		});
		// Fails here when nothing started within await's 10 s.
		assertNotNull(i[0]);
		return i[0];
	}

	@Test
	public void registerThenLogIn() throws Exception {
		V2UserRegisterActivity reg = Robolectric.buildActivity(V2UserRegisterActivity.class).setup().get();
		type(reg, R.id.edt_mobile, "13800000001");
		reg.findViewById(R.id.btn_verifycode).performClick();
		// Two waits: first for the server to have made the code, then for the send label to turn
		// disabled, which marks the countdown as running.
		await(() -> server.lastCode("13800000001") != null);
		await(() -> !reg.findViewById(R.id.v2_user_verifycode).isEnabled());
		type(reg, R.id.edt_verifycode, server.lastCode("13800000001"));
		type(reg, R.id.edt_password, "secret1");
		type(reg, R.id.edt_name, "Zhang");
		reg.findViewById(R.id.btn_register).performClick();
		// Registration logs the user in at once and forwards to the authentication guide.
		assertEquals(V2AuthGuideActivity.class.getName(), next(reg).getComponent().getClassName());
		assertEquals("Zhang", GlobalConstants.nickname);

		// Cleared so that the login below starts logged out; the nickname stays set.
		GlobalConstants.userid = null;
		V2UserLoginActivity login = Robolectric.buildActivity(V2UserLoginActivity.class).setup().get();
		type(login, R.id.login_phone, "13800000001");
		type(login, R.id.login_pwd, "secret1");
		login.findViewById(R.id.button_login).performClick();
		Intent main = next(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Login hands MainActivity a RefreshControl whose page must be 3.
		assertEquals(3, ((RefreshControl) main.getSerializableExtra("mainRefresh")).page);
		// The tabs already open are brought to the front, not started again on top.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertNotNull(GlobalConstants.userid);
	}

	@Test
	public void findPasswordSetsANewOne() throws Exception {
		// login registers the account and signs in; userid is then cleared so recovery runs logged
		// out.
		login("13800000002", "Li", "oldpass");
		GlobalConstants.userid = null;
		UserFindpwdActivity find = Robolectric.buildActivity(UserFindpwdActivity.class).setup().get();
		type(find, R.id.findpwd_phone, "13800000002");
		find.findViewById(R.id.findpwd_getsecode).performClick();
		await(() -> server.lastCode("13800000002") != null);
		type(find, R.id.findpwd_code, server.lastCode("13800000002"));
		type(find, R.id.findpwd_password, "newpass");
		find.findViewById(R.id.findpwd_commit).performClick();
		assertEquals(MainActivity.class.getName(), next(find).getComponent().getClassName());
		// The new password is checked through the API, not through the login screen.
		assertEquals(0, call(LawbabyApi.userlogin("13800000002", "newpass")).status);
	}

	/**
	 * Runs due tasks first, so a toast posted to the looper has appeared before it is read.
	 */
	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerChecksAndCodeCountdown() throws Exception {
		V2UserRegisterActivity reg = Robolectric.buildActivity(V2UserRegisterActivity.class).setup().get();
		View send = reg.findViewById(R.id.btn_verifycode);
		TextView label = reg.findViewById(R.id.v2_user_verifycode);
		// With the phone still empty, the check fails before any request and only shows a toast.
		send.performClick();
		assertEquals("请输入手机号码", toast());
		type(reg, R.id.edt_mobile, "13800000003");
		send.performClick();
		// A second click before the first request ends is refused. Its toast is read without
		// idling because it appears at once.
		send.performClick();
		assertEquals("不能重复请求", ShadowToast.getTextOfLatestToast());
		await(() -> !label.isEnabled());
		assertEquals("验证码已发送", toast());

		// Picks a six-digit code that differs from the server's: "111111" when the server made
		// "000000", otherwise "000000". So the code is always wrong.
		type(reg, R.id.edt_verifycode, "000000".equals(server.lastCode("13800000003")) ? "111111" : "000000");
		type(reg, R.id.edt_password, "secret3");
		// The name is still empty here; its check fires before the server is asked.
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入名字", toast());
		type(reg, R.id.edt_name, "Sun");
		reg.findViewById(R.id.btn_register).performClick();
		await(() -> "验证码错误".equals(toast()));
		assertNull(shadowOf(reg).getNextStartedActivity());
		assertNull(GlobalConstants.userid);

		// In looper time, the label is still disabled 30 s on, and enabled with the resend text
		// after 62 s in total.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(label.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
		assertTrue(label.isEnabled());
		assertEquals("点此重新发送", label.getText().toString());
	}

	@Test
	public void wrongPasswordAndUnknownPhoneAreRefused() throws Exception {
		// The account exists, so the later refusal is about the password alone.
		login("13800000004", "Zhou", "pass04");
		GlobalConstants.userid = null;
		V2UserLoginActivity login = Robolectric.buildActivity(V2UserLoginActivity.class).setup().get();
		type(login, R.id.login_phone, "13800000004");
		login.findViewById(R.id.button_login).performClick();
		// An empty password is caught on the screen before any request.
		assertEquals("请输入密码", toast());
		type(login, R.id.login_pwd, "wrong");
		login.findViewById(R.id.button_login).performClick();
		await(() -> "密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(GlobalConstants.userid);

		UserFindpwdActivity find = Robolectric.buildActivity(UserFindpwdActivity.class).setup().get();
		type(find, R.id.findpwd_phone, "13800000005");
		type(find, R.id.findpwd_code, "123456");
		type(find, R.id.findpwd_password, "abc");
		find.findViewById(R.id.findpwd_commit).performClick();
		// A three-character password is refused on length before the code is ever sent for
		// checking.
		assertEquals("密码不能小于6位", toast());
		find.findViewById(R.id.findpwd_getsecode).performClick();
		// The send button disables as soon as it is clicked, before the server answers.
		assertFalse(find.sendCodeView.isEnabled());
		await(() -> "该手机号未注册".equals(toast()));
		// For an unregistered phone, the button is enabled again within 1 s of looper time and
		// shows its first label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(find.sendCodeView.isEnabled());
		assertEquals("发送验证码", find.sendCodeView.getText().toString());
	}
}
