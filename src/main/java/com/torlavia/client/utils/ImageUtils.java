/*
 * Keeps the app's image folders, using external storage when it is mounted and the app's files
 * otherwise. Shrinks photos to at most MAX_SIDE per side and writes them as JPEG before upload.
 * The rotation helpers read the EXIF angle and turn a bitmap to match it. The layout helpers give
 * image views pixel sizes from the screen width or a fixed box, and suan also puts the bitmap into
 * the view.
 */
package com.torlavia.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.util.AQUtility;
import com.torlavia.client.GlobalConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files of the app (folders, decoding, compressing, rotation) and the sizes that image
 * views get on screen.
 */
public class ImageUtils {

	/** Longest side, in pixels, that imageOptimize keeps. */
	private static final int MAX_SIDE = 1280;
	/** JPEG quality of optimized images. */
	private static final int QUALITY = 80;

	/**
	 * Folder of picked and captured images, ending in "/": msb/image on external storage, else
	 * under the app's files.
	 */
	public static String getSDPath(Context context) {
		return getDir(context, "msb/image");
	}

	/**
	 * Folder of the optimized copies that are uploaded, ending in "/".
	 */
	public static String getSDTPath(Context context) {
		return getDir(context, "msb/temp");
	}

	/**
	 * Folder of the user's avatar, ending in "/".
	 */
	public static String getIconSDPath(Context context) {
		return getDir(context, "msb/icon");
	}

	private static String getDir(Context context, String name) {
		File dir = null;
		// External storage is tried only when it is mounted; mkdirs can still fail there, and the
		// isDirectory check below catches that.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory(), name);
			dir.mkdirs();
		}
		// The app's files are the fallback, so a path is returned even without external storage.
		if (dir == null || !dir.isDirectory()) {
			dir = new File(context.getFilesDir(), name);
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * Shrinks the image at path in place; see imageOptimize(String, String).
	 */
	public static Bitmap imageOptimize(String path) {
		return imageOptimize(path, path);
	}

	/**
	 * Decodes src so that its longest side is at most MAX_SIDE, writes it as JPEG to dest and
	 * returns it; null when src cannot be decoded or dest cannot be written.
	 */
	public static Bitmap imageOptimize(String src, String dest) {
		if (src == null || dest == null)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the size and allocates no pixels; a file that is not an image
		// leaves outWidth and outHeight non-positive.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		int sample = 1;
		// sample stays a power of two and stops doubling once halving again would drop the longest
		// side below MAX_SIDE. For example, 4000x3000 gives sample 2 and decodes to about
		// 2000x1500.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		// Fresh options clear inJustDecodeBounds for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap;
		// Running out of memory while decoding counts as a failed decode.
		try {
			bitmap = BitmapFactory.decodeFile(src, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
		if (bitmap == null)
			return null;
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Sampling only halves, so the exact fit is done here: the 2000x1500 decode scales by 0.64
		// to 1280x960.
		if (longest > MAX_SIDE) {
			float scale = MAX_SIDE / (float) longest;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			// createScaledBitmap can hand back its source, which must not then be recycled.
			if (scaled != bitmap)
				bitmap.recycle();
			bitmap = scaled;
		}
		// On a failed write the bitmap is recycled here, so the caller gets null and has nothing
		// to free.
		if (!dumpBitmap(bitmap, dest, QUALITY)) {
			bitmap.recycle();
			return null;
		}
		return bitmap;
	}

	/**
	 * Writes bitmap as JPEG of the given quality (0-100) to path, creating its folder.
	 */
	public static boolean dumpBitmap(Bitmap bitmap, String path, int quality) {
		if (bitmap == null || path == null)
			return false;
		File file = new File(path);
		// A bare file name has no parent folder, so no folder is made.
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The encoder's own result is returned, so a false from compress also reports failure;
			// finally closes the stream either way.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			AQUtility.close(out);
		}
	}

	/**
	 * Decodes the file through its descriptor; null when it is missing or not an image.
	 */
	public static Bitmap getBitmapByFdPath(String path) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			return BitmapFactory.decodeFileDescriptor(in.getFD());
		} catch (IOException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			AQUtility.close(in);
		}
	}

	/**
	 * The rotation, 0, 90, 180 or 270, that the photo's EXIF orientation records.
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations fall to the default and give 0, as does a
			// missing tag.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// A file that cannot be read counts as unrotated.
			return 0;
		}
	}

	/**
	 * A copy of bm turned by degree about its centre; bm itself when memory runs out.
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bm, int degree) {
		Matrix m = new Matrix();
		// createBitmap sizes the result to the turned bounds, so 90 and 270 swap width and height.
		// bm is left for the caller to recycle.
		m.setRotate(degree, bm.getWidth() / 2f, bm.getHeight() / 2f);
		try {
			return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
			return bm;
		}
	}

	/**
	 * Sizes an answer image as the adapters size its overlay: at most a third of the screen wide,
	 * keeping the ratio. At screenWidth 1080, 600x400 becomes 360x240.
	 */
	public static void handlerImgFrameLayout(ImageView view, int width, int height) {
		int maxWidth = GlobalConstants.screenWidth / 3;
		if (width > maxWidth) {
			// The height scales by screenWidth / (width * 3), not by maxWidth / width, so rounding
			// maxWidth down does not change it.
			view.setLayoutParams(new FrameLayout.LayoutParams(maxWidth, (int) (height * (GlobalConstants.screenWidth / (float) (width * 3)))));
		} else {
			view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
	}

	/**
	 * Sizes the single image of a grid to fit a 300 px square, keeping the ratio: 600x400 becomes
	 * 300x200. A missing size gives the square.
	 */
	public static void handlerImgFrameLayout300(ImageView view, float width, float height) {
		if (width <= 0 || height <= 0) {
			view.setLayoutParams(new FrameLayout.LayoutParams(300, 300));
			return;
		}
		// Smaller images grow too: 150x100 scales by 2 to 300x200. The int casts drop any
		// fractions.
		float scale = 300 / Math.max(width, height);
		view.setLayoutParams(new FrameLayout.LayoutParams((int) (width * scale), (int) (height * scale)));
	}

	/**
	 * suan with no margins set.
	 */
	public static int[] suan(ImageView view, Bitmap bitmap, int maxWidth, int maxHeight, boolean enlarge) {
		return suan(view, bitmap, maxWidth, maxHeight, enlarge, 0, 0, false);
	}

	/**
	 * Shows bitmap in view sized to fit maxWidth x maxHeight, keeping the ratio; smaller images
	 * grow to fit only when enlarge is set. With margins set, top and left become the view's top
	 * and left margins. Returns {width, height}, or null when there is no usable bitmap. For
	 * example 1200x800 in 720x640 gives 720x480.
	 */
	public static int[] suan(ImageView view, Bitmap bitmap, int maxWidth, int maxHeight, boolean enlarge, int top,
			int left, boolean margins) {
		if (view == null || bitmap == null || bitmap.isRecycled() || maxWidth <= 0 || maxHeight <= 0)
			return null;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float scale = Math.min(maxWidth / (float) w, maxHeight / (float) h);
		// Without enlarge, an image that already fits keeps its size: 300x200 in 720x640 stays
		// 300x200. With enlarge it scales by 2.4 to 720x480.
		if (scale < 1 || enlarge) {
			w = Math.max(1, (int) (w * scale));
			h = Math.max(1, (int) (h * scale));
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view without layout params gets plain ones, which hold no margins, so top and left are
		// then ignored.
		if (params == null)
			params = new ViewGroup.LayoutParams(w, h);
		params.width = w;
		params.height = h;
		if (margins && params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).topMargin = top;
			((ViewGroup.MarginLayoutParams) params).leftMargin = left;
		}
		view.setLayoutParams(params);
		view.setImageBitmap(bitmap);
		return new int[] { w, h };
	}

	/**
	 * suan for the zoomable big-image view.
	 */
	public static int[] suanYuan(ImageView view, Bitmap bitmap, int maxWidth, int maxHeight, boolean enlarge, int top,
			int left, boolean margins) {
		return suan(view, bitmap, maxWidth, maxHeight, enlarge, top, left, margins);
	}
}
