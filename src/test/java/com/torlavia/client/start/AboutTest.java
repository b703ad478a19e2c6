/*
 * Exercises the about screen against the ServerTest server: the version label, and the update
 * check with the installed versionCode left as is and then forced to 0. It also covers the
 * feedback form, which writes feedback.txt in the app's files dir, the about page link, and
 * logout. Logout clears both the global and the stored user id, and once the app's init request
 * answers it starts MainActivity on page 0.
 */
package com.torlavia.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.AboutActivity;
import com.torlavia.client.activity.Html5Activity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.bean.RefreshControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The about page: version, pages, update check, feedback and logging out. */
public class AboutTest extends ServerTest {

	@Test
	public void aboutChecksUpdateOpensPagesAndLogsOut() throws Exception {
		login("13800000001", "小张", "secret1");
		// The runtime preference is set as well, because logout is checked to clear both the
		// global copy and this stored copy.
		SharedPreferencesUtil.setString("runtime", "userid", GlobalConstants.userid);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0(1)", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

		about.findViewById(R.id.check_new).performClick();
		// The check's answer is handled on the main looper, so idling it delivers the toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		// An older version installed: the latest release is offered, with its notes.
		shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 0;
		about.findViewById(R.id.check_new).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发现新版本 1.0", ShadowToast.getTextOfLatestToast());
		TextView notes = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		assertTrue(notes.getText().toString().startsWith("律师在线解答法律问题"));

		about.findViewById(R.id.feed_back).performClick();
		Intent form = shadowOf(about).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());
		// The started intent is only recorded, so the form activity is built from it here to test
		// its checks.
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, form).setup().get();
		// Submitting empty text only toasts; with text, it thanks the user, finishes, and writes
		// the text plus a newline to feedback.txt.
		feedback.findViewById(android.R.id.button1).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(android.R.id.edit)).setText("希望增加夜间模式");
		feedback.findViewById(android.R.id.button1).performClick();
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		assertEquals("希望增加夜间模式\n", new String(Files.readAllBytes(new File(about.getFilesDir(), "feedback.txt").toPath()), "UTF-8"));
		about.findViewById(R.id.aboutus).performClick();
		Intent page = shadowOf(about).getNextStartedActivity();
		assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").endsWith("/term/about.html"));

		about.findViewById(R.id.logout).performClick();
		// Both copies are emptied to "", not null.
		assertEquals("", GlobalConstants.userid);
		assertEquals("", SharedPreferencesUtil.getString("runtime", "userid", null));
		// Once initapp answers for the logged-out app, the home tab opens.
		await(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent home = shadowOf(about).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0, ((RefreshControl) home.getSerializableExtra("mainRefresh")).page);
	}
}
