/*
 * Drives the profile screens against the ServerTest server. Each edit opens SettingActivity from a
 * profile row, fills it in, saves, waits for it to finish and feeds its result back to the profile
 * screen; the test then checks both the shown text and the server's copy of the user. The avatar
 * path clicks the icon row, picks the first button of the chooser dialog, writes a JPEG to the
 * file the app reads, and returns RESULT_OK. The error cases cover an unknown user id, an upload
 * route that answers status 1, and a wrong old password.
 */
package com.torlavia.client.account;

import static com.torlavia.client.account.LoginTest.next;
import static com.torlavia.client.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.my.MyProfile2Activity;
import com.torlavia.client.activity.my.MyProfileActivity;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.activity.my.SettingActivity;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.ImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.function.Consumer;

/** Editing my profile: a field and the password through SettingActivity, and the avatar. */
public class ProfileTest extends ServerTest {

	/** Opens SettingActivity from the row, saves what fill types in, and hands the result back. */
	private SettingActivity edit(Activity profile, int row, Consumer<SettingActivity> fill) throws Exception {
		profile.findViewById(row).performClick();
		// The same intent is used to build SettingActivity and to deliver the result, so the
		// profile screen receives it as the answer to its own request.
		Intent intent = next(profile);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		fill.accept(setting);
		setting.findViewById(R.id.setting_save).performClick();
		// Saving waits on the server, so the result code and result intent are only read once the
		// activity has started finishing.
		await(setting::isFinishing);
		shadowOf(profile).receiveResult(intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
		return setting;
	}

	/** A photo as the camera leaves it. */
	static void takePhoto(Activity a, String name) throws Exception {
		// A 40×30 bitmap compressed at quality 90 is enough for a readable JPEG. The file goes to
		// the app's SD path plus the given name, which is where the profile screen reads after the
		// camera result arrives.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(ImageUtils.getSDPath(a) + name)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void editNicknamePasswordAndAvatar() throws Exception {
		// The server's _id is kept so the profile can be read back from the server after each
		// edit.
		String id = login("13800000011", "Wang", "pass11").user._id;
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		TextView nick = profile.findViewById(R.id.tv_profile_nick);
		// The nickname is filled in from the server later, so the first edit starts only after it
		// shows.
		await(() -> "Wang".contentEquals(nick.getText()));

		edit(profile, R.id.rl_profile_nick, s -> {
			assertEquals("Wang", ((TextView) s.findViewById(R.id.edit_text)).getText().toString());
			type(s, R.id.edit_text, "Wang Wu");
		});
		assertEquals("Wang Wu", nick.getText().toString());
		assertEquals("Wang Wu", call(LawbabyApi.usermy(id)).user.nick);

		edit(profile, R.id.rl_profile_passwd, s -> {
			type(s, R.id.old_password, "pass11");
			type(s, R.id.new_password, "pass12");
		});
		// Status 0 from a login with the new password shows that the change reached the server and
		// not only the screen.
		assertEquals(0, call(LawbabyApi.userlogin("13800000011", "pass12")).status);

		profile.findViewById(R.id.rl_profile_icon).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		// The first chooser button starts the intent that the test answers as the camera would:
		// RESULT_OK with no data, after the photo file has been written.
		chooser.findViewById(R.id.btn_dialog_btn1).performClick();
		Intent camera = next(profile);
		takePhoto(profile, "input.jpg");
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The success toast alone does not prove the upload, so the stored icon URL must also
		// contain the upload path.
		assertTrue(call(LawbabyApi.usermy(id)).user.icon.contains("/qiniu/"));
	}

	@Test
	public void profileAndUploadErrorsAreShownAndEndTheWait() throws Exception {
		// No user on the server has this id, so opening the profile must toast the login prompt
		// instead of showing data.
		GlobalConstants.userid = "5f00000000000000000000ff";
		Robolectric.buildActivity(MyProfileActivity.class).setup();
		await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		login("13800000013", "Sun", "pass13");
		// Replacing the upload-select route makes the server answer status 1 with its own message.
		// That message must reach a toast, and the waiting dialog must be closed.
		server.route("app/uploadselect", (p, h) -> JsonParser.parseString("{\"status\":1,\"msg\":\"存储不可用\"}").getAsJsonObject());
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		profile.findViewById(R.id.rl_profile_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_btn1).performClick();
		Intent camera = next(profile);
		takePhoto(profile, "input.jpg");
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		await(() -> "存储不可用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(profile.weixinDialog.isShowing());
	}

	@Test
	public void professionalEditsSexAndOffice() throws Exception {
		// The seeded lawyer logs in through the API alone, so userid and usertype are set by hand
		// on GlobalConstants.
		GlobalConstants.userid = call(LawbabyApi.userlogin("13900000001", "lawyer1")).user._id;
		GlobalConstants.usertype = 2;
		MyProfile2Activity profile = Robolectric.buildActivity(MyProfile2Activity.class).setup().get();
		TextView office = profile.findViewById(R.id.tv_work_comp);
		await(() -> "北京明理律师事务所".contentEquals(office.getText()));

		edit(profile, R.id.rllayout_sex, s -> s.findViewById(R.id.sex_female).performClick());
		assertEquals("女", ((TextView) profile.findViewById(R.id.tv_sex)).getText().toString());
		edit(profile, R.id.rllayout_work_comp, s -> type(s, R.id.edit_text, "北京新律师事务所"));
		assertEquals("北京新律师事务所", office.getText().toString());
		UserResult_User u = call(LawbabyApi.usermy(GlobalConstants.userid)).user;
		// The server stores sex as a number: picking the female option stores 2, while the screen
		// shows 女.
		assertEquals(2, u.sex);
		assertEquals("北京新律师事务所", u.office);
	}

	@Test
	public void wrongOldPasswordKeepsTheSettingOpen() throws Exception {
		login("13800000012", "Qian", "pass12");
		// The extras are built by hand with type and name set to passwd, so the password form
		// opens without going through a profile screen.
		Intent intent = new Intent().putExtra("type", "passwd").putExtra("title", "修改密码").putExtra("name", "passwd");
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		type(s, R.id.old_password, "nope");
		type(s, R.id.new_password, "pass13");
		s.findViewById(R.id.setting_save).performClick();
		await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected save keeps the activity open, and the old password still logs in.
		assertFalse(s.isFinishing());
		assertEquals(0, call(LawbabyApi.userlogin("13800000012", "pass12")).status);
	}
}
