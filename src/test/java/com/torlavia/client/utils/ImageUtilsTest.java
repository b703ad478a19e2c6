/*
 * Checks the sizes that ImageUtils gives an ImageView, both from a bitmap and from a given width
 * and height. Each check reads the returned size or the layout params the method set on the view.
 */
package com.torlavia.client.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlavia.client.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sizes that images get on screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {
	private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

	private static Bitmap bitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void imagesShrinkToFitAndGrowOnlyWhenAsked() {
		// A 1200×800 bitmap in a 720×640 box is scaled by 720/1200 = 0.6 to 720×480, because width
		// is the tighter limit (640/800 is 0.8). A 100×50 bitmap keeps its size unless the last
		// argument is true, in which case it grows to 720×360. A null bitmap gives null.
		assertArrayEquals(new int[] { 720, 480 }, ImageUtils.suan(view, bitmap(1200, 800), 720, 640, false));
		assertEquals(480, view.getLayoutParams().height);
		assertArrayEquals(new int[] { 100, 50 }, ImageUtils.suan(view, bitmap(100, 50), 720, 640, false));
		assertArrayEquals(new int[] { 720, 360 }, ImageUtils.suan(view, bitmap(100, 50), 720, 640, true));
		assertNull(ImageUtils.suan(view, null, 720, 640, true));
	}

	@Test
	public void answerImagesTakeAtMostAThirdOfTheScreen() {
		// With screenWidth at 1080, a third of the screen is 360, so 600×400 becomes 360×240 and
		// 300×100 stays 300 wide. The 300 variant caps the width at 300, so 600×400 becomes
		// 300×200.
		GlobalConstants.screenWidth = 1080;
		ImageUtils.handlerImgFrameLayout(view, 600, 400);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		assertEquals(360, lp.width);
		assertEquals(240, lp.height);
		ImageUtils.handlerImgFrameLayout(view, 300, 100);
		assertEquals(300, view.getLayoutParams().width);
		ImageUtils.handlerImgFrameLayout300(view, 600, 400);
		assertEquals(300, view.getLayoutParams().width);
		assertEquals(200, view.getLayoutParams().height);
	}
}
