/*
 * Serves thumbnails keyed by the thumbnail path, or by the source path when there is none. A hit
 * calls back at once on the caller's thread. A miss starts a thread that decodes the thumbnail
 * file or a downsampled source, stores any result as a soft reference, and calls back on the main
 * thread. The map is shared by those threads, so every access locks it.
 */
package com.torlavia.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads grid thumbnails off the main thread and keeps them in soft references.
 */
public class BitmapCache {
	/** Longest side of an image decoded when it has no thumbnail. */
	private static final int SIDE = 256;
	/**
	 * Bound to the main looper, so callbacks after a background decode always run on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Shows the thumbnail, or else a small copy of the source, through callback on the main
	 * thread with sourcePath as params[0]. A file that cannot be read gives a null bitmap.
	 */
	public void displayBmp(final int position, final ImageView iv, final String thumbPath,
			final String sourcePath, final ImageCallback callback) {
		// The same key is used to look up and to store, so an image with no thumbnail is cached
		// under its source path.
		final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		Bitmap cached = get(key);
		// A hit skips the thread and calls back before displayBmp returns.
		if (cached != null) {
			callback.imageLoad(position, iv, cached, sourcePath);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				Bitmap bmp = null;
				// Checking existence first avoids decoding a missing thumbnail; a null result from
				// decodeFile also falls through to the source.
				if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
					bmp = BitmapFactory.decodeFile(thumbPath);
				}
				if (bmp == null && sourcePath != null) {
					bmp = decodeSmall(sourcePath);
				}
				final Bitmap result = bmp;
				// Failed decodes are not cached, so the next call tries again.
				if (result != null) {
					synchronized (cache) {
						cache.put(key, new SoftReference<Bitmap>(result));
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoad(position, iv, result, sourcePath);
					}
				});
			}
		}.start();
	}

	private Bitmap get(String key) {
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(key);
			// A soft reference cleared under memory pressure counts as a miss, and the image is
			// decoded again.
			return ref == null ? null : ref.get();
		}
	}

	/**
	 * Reads only the bounds first, then doubles the sample while halving once more still leaves a
	 * side of at least SIDE. For 4000 by 3000, samples 2, 4 and 8 pass, but 16 would give 250 by
	 * 187, so it decodes at 8, about 500 by 375. When the bounds cannot be read, the loop stays at
	 * 1 and the final decode returns null.
	 */
	private static Bitmap decodeSmall(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= SIDE || options.outHeight / (sample * 2) >= SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * displayBmp always passes sourcePath as the only extra param.
	 */
	public interface ImageCallback {
		void imageLoad(int position, ImageView imageView, Bitmap bitmap, Object... params);
	}
}
