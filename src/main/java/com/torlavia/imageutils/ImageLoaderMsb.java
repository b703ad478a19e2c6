/*
 * Wraps the Universal Image Loader singleton. Each call builds display options that use one
 * placeholder resource for loading, an empty URI and failure, turn on memory and disk caching, and
 * decode to RGB_565. A lazily created shared instance serves all callers.
 */
package com.torlavia.imageutils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads images by URL into views through Universal Image Loader (set up by MainApplication),
 * cached in memory and on disk.
 */
public class ImageLoaderMsb {

	private static ImageLoaderMsb instance;

	/**
	 * synchronized makes concurrent first calls still create just one instance.
	 */
	public static synchronized ImageLoaderMsb getInstance() {
		if (instance == null) {
			instance = new ImageLoaderMsb();
		}
		return instance;
	}

	public void loadImage(String url, ImageView view) {
		// 0 is not a valid resource id, so this overload sets no placeholder image.
		ImageLoader.getInstance().displayImage(url, view, options(0));
	}

	/**
	 * defaultRes shows while loading, for an empty url and when loading fails.
	 */
	public void loadImage(String url, ImageView view, int defaultRes) {
		ImageLoader.getInstance().displayImage(url, view, options(defaultRes));
	}

	private static DisplayImageOptions options(int defaultRes) {
		// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the cost of
		// transparency.
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
