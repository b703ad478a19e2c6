/*
 * Drives the authentication screens under Robolectric against the test server, chaining activities
 * by hand. Each screen's next started intent, taken with LoginTest.next, is used to build the
 * following activity. Photos are supplied by writing a JPEG where the camera would and feeding a
 * camera result back. The first test follows a lawyer from the guide to the finish and checks the
 * record the server stored. The second checks which user types may open the other application from
 * MyGuideActivity, and when a dialog comes first.
 */
package com.torlavia.client.account;

import static com.torlavia.client.account.LoginTest.next;
import static com.torlavia.client.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.my.MyGuideActivity;
import com.torlavia.client.activity.user.V2AuthFinishActivity;
import com.torlavia.client.activity.user.V2AuthGuideActivity;
import com.torlavia.client.activity.user.V2AuthUser2Activity;
import com.torlavia.client.activity.user.V2AuthUser5Activity;
import com.torlavia.client.activity.user.V2UserInfo2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Professional identity authentication, from the guide through the photo and form to the finish. */
public class AuthTest extends ServerTest {

	/** Taps the photo view, takes a photo with the camera and waits until it is uploaded. */
	private static void uploadPhoto(Activity a, int photoView) throws Exception {
		a.findViewById(photoView).performClick();
		// The chooser is a dialog; its camera button starts the intent that next captures.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_camera).performClick();
		Intent camera = next(a);
		// The file is written after the camera intent is captured but before the result arrives,
		// so the activity finds it when it handles RESULT_OK with no data.
		ProfileTest.takePhoto(a, "input.jpg");
		// Cleared so that getLatestDialog afterwards returns only a dialog shown for the upload,
		// never the chooser.
		ShadowDialog.reset();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// Done once a dialog shown after the reset exists and has closed again. idleFor moves the
		// looper clock so delayed work runs.
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
		});
	}

	@Test
	public void lawyerAuthenticationIsFiledForReview() throws Exception {
		// The new user's id is the key of the auths record read back at the end.
		String id = login("13800000021", "Zhao", "pass21").user._id;
		V2AuthGuideActivity guide = Robolectric.buildActivity(V2AuthGuideActivity.class).setup().get();
		guide.findViewById(R.id.auth_user_lawyer).performClick();
		ActivityController<V2AuthUser2Activity> c = Robolectric.buildActivity(V2AuthUser2Activity.class, next(guide)).setup();
		V2AuthUser2Activity user2 = c.get();
		type(user2, R.id.auth_user_name, "赵明");
		type(user2, R.id.auth_user_number, "11101200000001");
		type(user2, R.id.auth_user_phone, "13800000021");
		user2.findViewById(R.id.auth_submit).performClick();
		// Idling lets the toast post before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());
		// Without a photo, submit shows the toast and starts no screen.
		assertNull(shadowOf(user2).getNextStartedActivity());
		uploadPhoto(user2, R.id.v2_auth_user2_avatar);
		user2.findViewById(R.id.auth_submit).performClick();
		Intent form = next(user2);
		assertEquals("赵明", form.getStringExtra("name"));
		// The first screen goes to the background before the form is built, as it would on a
		// device.
		c.pause().stop();

		V2UserInfo2Activity info = Robolectric.buildActivity(V2UserInfo2Activity.class, form).setup().get();
		uploadPhoto(info, R.id.v2_userinfo_imgurl);
		// Paired by index: ids[i] receives values[i], seven of each.
		int[] ids = { R.id.viet_address, R.id.viet_nowjob_address, R.id.viet_practice_time, R.id.viet_school,
				R.id.viet_major, R.id.viet_diploma, R.id.viet_specialty };
		String[] values = { "北京", "北京明理律师事务所", "2015", "中国政法大学", "法学", "硕士", "劳动纠纷" };
		for (int i = 0; i < ids.length; i++)
			type(info, ids[i], values[i]);
		info.findViewById(R.id.btn_v2_userinfo_submit).performClick();
		Intent finish = next(info);
		// The form forwards to the finish screen, whose fipub_btn then leads to MainActivity.
		assertEquals(V2AuthFinishActivity.class.getName(), finish.getComponent().getClassName());
		V2AuthFinishActivity done = Robolectric.buildActivity(V2AuthFinishActivity.class, finish).setup().get();
		done.findViewById(R.id.fipub_btn).performClick();
		assertEquals(MainActivity.class.getName(), next(done).getComponent().getClassName());
		// The auths table is keyed by user id. Type 2, the license and the office must match what
		// was typed, and status 0 is the state of a filing not yet reviewed.
		JsonObject filed = server.table("auths").get(id);
		assertEquals(2, filed.get("type").getAsInt());
		assertEquals("11101200000001", filed.get("license").getAsString());
		assertEquals("北京明理律师事务所", filed.get("office").getAsString());
		assertEquals(0, filed.get("status").getAsInt());
	}

	@Test
	public void legalTalentNeedsLevelUpAndOnlyPlainUsersApply() throws Exception {
		// Set before the screen is built. With usertype 1 and levelup "0", the row first shows a
		// dialog instead of starting a screen.
		GlobalConstants.usertype = 1;
		MyGuideActivity guide = Robolectric.buildActivity(MyGuideActivity.class, new Intent().putExtra("levelup", "0")).setup().get();
		guide.findViewById(R.id.row5_layout).performClick();
		assertNull(shadowOf(guide).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.know_btn).performClick();
		Intent explained = next(guide);
		assertEquals(V2AuthUser5Activity.class.getName(), explained.getComponent().getClassName());
		// Only the intent started from the dialog's know_btn carries qitaguide as true.
		assertTrue(explained.getBooleanExtra("qitaguide", false));

		// With levelup "1", the same row starts V2AuthUser5Activity directly, with no dialog.
		guide = Robolectric.buildActivity(MyGuideActivity.class, new Intent().putExtra("levelup", "1")).setup().get();
		guide.findViewById(R.id.row5_layout).performClick();
		assertEquals(V2AuthUser5Activity.class.getName(), next(guide).getComponent().getClassName());

		GlobalConstants.usertype = 2;
		guide = Robolectric.buildActivity(MyGuideActivity.class, new Intent().putExtra("levelup", "1")).setup().get();
		// performClick returns false when no click listener is set, so for a type-2 user
		// row2_layout has none and nothing starts.
		assertFalse(guide.findViewById(R.id.row2_layout).performClick());
		assertNull(shadowOf(guide).getNextStartedActivity());
	}
}
