/*
 * Exercises photo picking in the composer, the big-image viewer, the image pager and the topic
 * screen's hold-to-talk recorder, all under Robolectric against the test server that ServerTest
 * provides. The photo test reads Bimp's static selection, which clearPhotos empties after every
 * test so the next one starts with nothing picked. The gallery test first sends a generated JPEG
 * through the same store selection and Qiniu upload the app uses, then pages through the returned
 * addresses. The voice test swaps the microphone for a synthetic tone, records on the real clock
 * and the shadow looper, and compares the file written with the bytes the server serves back.
 */
package com.torlavia.client.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.ServerTest;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.PageScrollNewActivity;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.activity.ViewBigImageActivity;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;
import com.torlavia.client.view.photoview.HackyViewPager;
import com.torlavia.photos.Bimp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

/** Photos in the composer, the big-image screens, and the Qiniu upload they rest on. */
public class MediaTest extends ServerTest {

	@After
	public void clearPhotos() {
		// Bimp keeps the picked paths in static state, so without this a later test would see this
		// test's photos.
		Bimp.clearOpts();
	}

	@Test
	public void takenPhotoShowsBigAndCanBeRemoved() throws Exception {
		// ifPostTopic true with topicType 2 opens the composer for a new topic.
		MainProblemTeacherActivity a = Robolectric.buildActivity(MainProblemTeacherActivity.class,
				new Intent().putExtra("ifPostTopic", true).putExtra("topicType", 2)).setup().get();
		ComposerTest.takePhoto(a);
		// takePhoto leaves the new file first in Bimp.realpaths, and the screen's own select list
		// must hold the same path.
		String path = Bimp.realpaths.get(0);
		assertEquals(path, a.select.paths.get(0));
		GridView grid = a.findViewById(R.id.content_pics);
		grid.getChildAt(0).findViewById(R.id.teacher_photo).performClick();
		// The tap only queues the start; the shadow records it and getNextStartedActivity hands
		// back that intent.
		Intent big = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewBigImageActivity.class.getName(), big.getComponent().getClassName());
		assertEquals(path, big.getStringExtra("imgurl"));
		// Building the viewer from the captured intent checks that it can decode a local path, not
		// only a remote address.
		ViewBigImageActivity v = Robolectric.buildActivity(ViewBigImageActivity.class, big).setup().get();
		ImageView shown = v.findViewById(R.id.imageViewBG);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertTrue(shown.getDrawable() instanceof BitmapDrawable);

		// The delete button in the same grid cell must empty the shared Bimp list as well as the
		// grid.
		grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
		assertTrue(Bimp.realpaths.isEmpty());
	}

	/** Uploads the file as the app does (store from app/uploadselect, then Qiniu); its address. */
	private String upload(String path) throws Exception {
		// The store's master entry supplies both the date passed to the upload, parsed as epoch
		// milliseconds, and the base address that the key is appended to.
		UploadSelectResult store = call(LawbabyApi.uploadselect("image"));
		// A one-slot array lets the callback lambda hand the key back, since a lambda may only
		// capture effectively final locals.
		final String[] key = new String[1];
		UploadUtils.uploadByQiniu(0, new Date(Long.parseLong(store.master.date)), path, (k, info, json) -> {
			assertEquals(200, info.statusCode);
			key[0] = k;
		});
		// The upload finishes asynchronously, so this polls until the callback has stored the key.
		await(() -> key[0] != null);
		// For a base "B" and key "k" the address is "B/k".
		return store.master.url + "/" + key[0];
	}

	@Test
	public void galleryPagesThroughUploadedImages() throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream os = new FileOutputStream(photo)) {
			// A blank 300 by 200 bitmap saved as JPEG at quality 80; its width of 300 is checked
			// again after the round trip.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, os);
		}
		ArrayList<String> urls = new ArrayList<>();
		urls.add(upload(photo.getPath()));
		urls.add(upload(photo.getPath()));
		// POSITION is zero-based, so 1 opens the pager on the second of the two pages.
		PageScrollNewActivity pages = Robolectric.buildActivity(PageScrollNewActivity.class,
				new Intent().putExtra(PageScrollNewActivity.ONLYIMGS, urls).putExtra(PageScrollNewActivity.POSITION, 1)).setup().get();
		HackyViewPager pager = pages.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// Both pages must be attached as views so that each one's loading state can be inspected
		// below.
		assertEquals(2, pager.getChildCount());
		// Each page loads its image from the store, then hides its spinner.
		for (int i = 0; i < 2; i++) {
			View page = pager.getChildAt(i);
			// Images load from the store asynchronously; the spinner going GONE marks the load as
			// finished.
			await(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
			Drawable image = ((ImageView) page.findViewById(R.id.image)).getDrawable();
			assertTrue(image instanceof BitmapDrawable);
			// A width of 300 shows the decoded image is the uploaded bitmap at full size.
			assertEquals(300, ((BitmapDrawable) image).getBitmap().getWidth());
		}
	}

	/** A lawyer holds the talk button on a topic for four seconds; the voice goes up as a reply. */
	/** The microphone: a 440 Hz tone, delivered as fast as it is spoken; ShadowAudioRecord.clearSource() ends it. */
	public static void speakTone() {
		// Every AudioRecord reads from this source until clearSource is called.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// t counts samples across calls so the sine wave continues without a jump between
			// reads.
			int t;

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++)
					data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t++ / 8000));
				try {
					// Eight samples make one millisecond at 8000 per second, so a 1600-sample read
					// sleeps 200 ms and the tone arrives at real-time speed.
					Thread.sleep(size / 8);
				} catch (InterruptedException e) {
					// An interrupted read returns no samples instead of throwing.
					return 0;
				}
				return size;
			}
		});
	}

	@Test
	public void holdToTalkSendsAVoiceReply() throws Exception {
		login("13800000005", "孙七", "secret5");
		// A plain user posts the topic first; status 0 is the server's success value.
		assertEquals(0, call(LawbabyApi.postTopicV2("工伤怎么认定", "上班路上摔伤。", "", "3", "1")).status);
		String id = ComposerTest.find(server.table("topics"), "工伤怎么认定").get("_id").getAsString();
		// The lawyer is put in the globals straight from the API response, without going through
		// the login screen.
		UserResult lawyer = call(LawbabyApi.userlogin("13900000001", "lawyer1"));
		GlobalConstants.userid = lawyer.user._id;
		GlobalConstants.usertype = lawyer.user.type;
		// The tone must be installed before the screen exists so its recorder reads the tone from
		// the start.
		speakTone();
		try {
			TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
					new Intent().putExtra(TopicDetailActivity.TOPICID, id).putExtra("type", "1")).setup().get();
			// The voice button swaps the text input for the talk button that is pressed next.
			a.findViewById(R.id.chatting_voice_btn).performClick();
			View talk = a.findViewById(R.id.lawyer_review_button);
			// ACTION_DOWN at event time 0 starts the press.
			talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
			// Recording starts once the press has lasted half a second of the real clock.
			await(() -> System.currentTimeMillis() - a.recordStartTime >= 500);
			// The looper then runs what the screen scheduled for half a second into the press.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertTrue(a.isRecording);
			// More than 4096 bytes on disk shows the tone is actually being written.
			await(() -> new File(a.recordPath).length() > 4096);
			// Four seconds of looper time pass while the button is held; the reply's time field is
			// expected to read 4 below.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			// Event time 4500 is the half-second start delay plus the four seconds held.
			talk.dispatchTouchEvent(MotionEvent.obtain(0, 4500, MotionEvent.ACTION_UP, 20, 20, 0));
			assertFalse(a.isRecording);
			// The file is read only after recording has stopped, so these are the final bytes.
			byte[] recorded = Files.readAllBytes(new File(a.recordPath).toPath());
			// Letting the looper run a further second allows the steps posted after release to
			// proceed toward the upload.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			await(() -> voiceReply(id) != null);
			JsonObject audio = voiceReply(id).getAsJsonObject("audio");
			assertEquals(4, audio.get("time").getAsInt());
			// The stored address must serve exactly the bytes that were recorded.
			try (InputStream in = new URL(audio.get("url").getAsString()).openStream()) {
				assertArrayEquals(recorded, in.readAllBytes());
			}
		} finally {
			// Runs even when an assertion fails, so later tests never get the tone.
			ShadowAudioRecord.clearSource();
		}
	}

	/**
	 * Returns the first reply in the server's replies table for this topic that carries an audio
	 * field, or null, which keeps the await above polling.
	 */
	private JsonObject voiceReply(String topic) {
		for (JsonObject r : server.table("replies").values())
			if (topic.equals(r.get("topicid").getAsString()) && r.has("audio"))
				return r;
		return null;
	}
}
