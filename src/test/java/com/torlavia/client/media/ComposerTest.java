/*
 * Drives MainProblemTeacherActivity, the composer, and ChooseTagActivity against the test server,
 * and checks both the questions and topics tables and the screens each post leads to. A photo is
 * taken by answering the camera intent with a JPEG written to the requested output path. Its path
 * goes into the static Bimp.realpaths, which ChooseTagActivity reads when it posts, so the photo
 * list is shared state that @After clears. The extras ifPostTopic and topicType select a paid
 * question, a topic or a free consultation, and loadInitapp loads the category list the label
 * grids need.
 */
package com.torlavia.client.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.ChooseTagActivity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.PaymentActivity;
import com.torlavia.client.activity.StartupActivity;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.RefreshControl;
import com.torlavia.photos.Bimp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

/** The composer: a paid question or a topic, with photos taken by the camera and uploaded to Qiniu. */
public class ComposerTest extends ServerTest {

	@After
	public void clearPhotosAndConfig() {
		// Bimp and these GlobalConstants lists are static, so without clearing they would carry
		// photos and loaded labels into the next test.
		Bimp.clearOpts();
		GlobalConstants.labelList = null;
		GlobalConstants.categoryList = null;
	}

	/**
	 * Consumes the activity's next started intent, and fails when it started none.
	 */
	static Intent next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	/** Taps the add tile, then "take photo"; the camera writes a picture where it is asked to. */
	static void takePhoto(MainProblemTeacherActivity a) throws Exception {
		// The count taken before the photo marks the index at which the new path will appear.
		int before = Bimp.realpaths.size();
		// Idling the main looper lets the grid lay out its tiles; the add tile is the last child.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = a.findViewById(R.id.content_pics);
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.relative_add).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.dialog_btn_btnTackPic).performClick();
		Intent camera = next(a);
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The composer tells the camera where to save through the "output" extra, and writing a
		// 640x480 JPEG there plays the camera's part.
		Uri out = camera.getParcelableExtra("output");
		try (FileOutputStream os = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		// The result carries no data intent, so the composer has to take the photo from the path
		// it chose.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// The path is added asynchronously, hence the wait.
		await(() -> Bimp.realpaths.size() > before);
		assertTrue(new File(Bimp.realpaths.get(before)).exists());
	}

	/** The record of table with this title, or null. */
	static JsonObject find(Map<String, JsonObject> table, String title) {
		// A linear scan that returns the first match; a record without a title makes get return
		// null, and getAsString then throws.
		for (JsonObject o : table.values())
			if (title.equals(o.get("title").getAsString()))
				return o;
		return null;
	}

	/**
	 * Starting StartupActivity triggers the app's init call, which fills the category list; the
	 * wait ends once that list is set.
	 */
	private void loadInitapp() throws Exception {
		Robolectric.buildActivity(StartupActivity.class).setup();
		await(() -> GlobalConstants.getCategoryList() != null);
	}

	@Test
	public void askPaidQuestionWithPhotoGoesToPayment() throws Exception {
		login("13800000001", "张三", "secret1");
		loadInitapp();
		// ifPostTopic false with topicType 2 makes the composer post a paid question.
		Intent ask = new Intent().putExtra("ifPostTopic", false).putExtra("topicType", 2);
		MainProblemTeacherActivity a = Robolectric.buildActivity(MainProblemTeacherActivity.class, ask).setup().get();
		// Invite the lawyer the strip offers.
		LinearLayout lawyers = a.findViewById(R.id.layout_invite_lawyer);
		// The invite strip fills from the server, hence the wait.
		await(() -> lawyers.getChildCount() > 0);
		lawyers.getChildAt(0).performClick();
		assertEquals("邀请王律师律师回答", ((TextView) a.findViewById(R.id.slot_text)).getText().toString());
		takePhoto(a);
		// titleEdit and contentEdit are the composer's fields and are set directly.
		a.titleEdit.setText("被公司辞退怎么办");
		a.contentEdit.setText("入职三个月被口头辞退，没有补偿。");
		// The right title button leads on to the label choice rather than posting.
		a.findViewById(R.id.tv_title_right).performClick();
		Intent choose = next(a);
		assertEquals(ChooseTagActivity.class.getName(), choose.getComponent().getClassName());

		ChooseTagActivity c = Robolectric.buildActivity(ChooseTagActivity.class, choose).setup().get();
		GridView labour = c.findViewById(R.id.category_grid2); // 劳动: label 2
		labour.getChildAt(0).findViewById(R.id.itemTitle).performClick();
		c.findViewById(R.id.choose_tag_confirm).performClick();
		// Confirming a label posts the question; the wait is for the server's record.
		await(() -> find(server.table("questions"), "被公司辞退怎么办") != null);
		JsonObject q = find(server.table("questions"), "被公司辞退怎么办");
		assertEquals("入职三个月被口头辞退，没有补偿。", q.get("content").getAsString());
		assertEquals(2, q.get("label").getAsInt());
		assertEquals("张三", q.getAsJsonObject("author").get("nick").getAsString());
		assertEquals("王律师", q.get("targetname").getAsString());
		JsonObject image = q.getAsJsonArray("image").get(0).getAsJsonObject();
		// The photo went to Qiniu and is served back from its address.
		try (InputStream in = new URL(image.get("url").getAsString()).openStream()) {
			// a.select.paths holds the local photo the composer posted, so the bytes served back
			// must equal that file byte for byte.
			assertArrayEquals(Files.readAllBytes(new File(a.select.paths.get(0)).toPath()), in.readAllBytes());
		}

		// PaymentActivity is started after the post, so its intent is peeked for before it is
		// taken.
		await(() -> shadowOf(c).peekNextStartedActivity() != null);
		Intent pay = next(c);
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		Question posted = (Question) pay.getSerializableExtra("question");
		assertEquals(q.get("_id").getAsString(), posted._id);
		// The order's price arrives as the string "29.9", with status 0 on the new question.
		assertEquals("29.9", posted.order.price);
		assertEquals(0, posted.order.status);
		// The composer's photo list is emptied once the question is posted.
		assertTrue(Bimp.realpaths.isEmpty());
	}

	@Test
	public void postTopicWithPhotoReturnsToItsCommunityTab() throws Exception {
		login("13800000002", "李四", "secret2");
		// subtab 1 comes back on the MainActivity intent below, so the user returns to the same
		// community tab.
		Intent post = new Intent().putExtra("ifPostTopic", true).putExtra("topicType", 2).putExtra("subtab", 1);
		MainProblemTeacherActivity a = Robolectric.buildActivity(MainProblemTeacherActivity.class, post).setup().get();
		takePhoto(a);
		a.titleEdit.setText("加班费该怎么算");
		a.contentEdit.setText("周末加班公司只给调休。");
		// A topic of type 2 needs no label and is posted straight from the composer, which then
		// finishes.
		a.findViewById(R.id.tv_title_right).performClick();
		await(a::isFinishing);
		JsonObject t = find(server.table("topics"), "加班费该怎么算");
		assertEquals("周末加班公司只给调休。", t.get("content").getAsString());
		assertEquals(2, t.get("type").getAsInt());
		assertEquals("李四", t.getAsJsonObject("author").get("nick").getAsString());
		assertEquals(1, t.getAsJsonArray("image").size());
		Intent main = next(a);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// RefreshControl's page is 1 here, against 2 after a free consultation below.
		assertEquals(1, ((RefreshControl) main.getSerializableExtra("mainRefresh")).page);
		assertEquals(1, main.getIntExtra("subtab", 0));
	}

	/** A free consultation picks its label, then lands on the question tab; a preset label skips the choice. */
	@Test
	public void freeConsultationTakesTheChosenOrPresetLabel() throws Exception {
		login("13800000003", "王五", "secret3");
		loadInitapp();
		// topicType 1 with ifPostTopic true is a free consultation, which goes through the label
		// choice.
		MainProblemTeacherActivity a = Robolectric.buildActivity(MainProblemTeacherActivity.class,
				new Intent().putExtra("ifPostTopic", true).putExtra("topicType", 1)).setup().get();
		a.titleEdit.setText("邻居漏水怎么办");
		a.contentEdit.setText("楼上漏水把我家墙泡坏了。");
		a.findViewById(R.id.tv_title_right).performClick();
		ChooseTagActivity c = Robolectric.buildActivity(ChooseTagActivity.class, next(a)).setup().get();
		// In this case the confirm button reads "发布".
		assertEquals("发布", ((TextView) c.findViewById(R.id.choose_tag_confirm)).getText().toString());
		GridView civil = c.findViewById(R.id.category_grid1); // 民事: labels 1, 4, 5
		civil.getChildAt(1).findViewById(R.id.itemTitle).performClick();
		c.findViewById(R.id.choose_tag_confirm).performClick();
		await(c::isFinishing);
		JsonObject t = find(server.table("topics"), "邻居漏水怎么办");
		assertEquals(4, t.get("label").getAsInt());
		assertEquals(1, t.get("type").getAsInt());
		// The consultation lands as a topic of type 1 with the chosen label.
		assertEquals(2, ((RefreshControl) next(c).getSerializableExtra("mainRefresh")).page);

		// With a label given, the question is sent at once under that label's name.
		Intent preset = new Intent().putExtra("info", "工资拖欠两个月。").putExtra("label", 2);
		// Building the activity is enough to send the question; nothing is clicked.
		ChooseTagActivity p = Robolectric.buildActivity(ChooseTagActivity.class, preset).setup().get();
		await(() -> find(server.table("questions"), "劳动纠纷") != null);
		// The title is the label's name, and the label also fills category.
		JsonObject q = find(server.table("questions"), "劳动纠纷");
		assertEquals("工资拖欠两个月。", q.get("content").getAsString());
		assertEquals(2, q.get("label").getAsInt());
		assertEquals(2, q.get("category").getAsInt());
	}

	/** Nothing is posted without a title, a label, a login or an uploaded photo; the user is told why. */
	@Test
	public void incompletePostsAreRefused() throws Exception {
		// There is no login in this test until the photo step, so the first complete post is
		// refused by the server.
		loadInitapp();
		MainProblemTeacherActivity a = Robolectric.buildActivity(MainProblemTeacherActivity.class,
				new Intent().putExtra("topicType", 2)).setup().get();
		a.contentEdit.setText("没有标题");
		// Without a title the composer shows a toast and starts nothing.
		a.findViewById(R.id.tv_title_right).performClick();
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		a.titleEdit.setText("合同没盖章有效吗");
		a.findViewById(R.id.tv_title_right).performClick();
		ChooseTagActivity c = Robolectric.buildActivity(ChooseTagActivity.class, next(a)).setup().get();
		c.findViewById(R.id.choose_tag_confirm).performClick();
		// The toast is posted to the main looper, so the looper is idled before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

		// Logged out: the server refuses and the user stays on the screen.
		GridView civil = c.findViewById(R.id.category_grid1);
		// The third civil tile supplies a label, so this confirm gets past the label check to the
		// server.
		civil.getChildAt(2).findViewById(R.id.itemTitle).performClick();
		c.findViewById(R.id.choose_tag_confirm).performClick();
		await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(c).getNextStartedActivity());

		// A photo gone from disk fails its upload, and the post is not sent.
		login("13800000004", "赵六", "secret4");
		// The photo is taken on the composer, but ChooseTagActivity reads it from the shared Bimp
		// list when it posts.
		takePhoto(a);
		// Deleting the file makes its upload fail before the question is sent.
		assertTrue(new File(Bimp.realpaths.get(0)).delete());
		c.findViewById(R.id.choose_tag_confirm).performClick();
		await(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
		assertNull(find(server.table("questions"), "合同没盖章有效吗"));
		// weixinDialog stays hidden after the failed upload.
		assertFalse(c.weixinDialog.isShowing());
	}
}
