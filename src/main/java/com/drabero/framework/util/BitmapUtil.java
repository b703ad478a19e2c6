/*
 * Builds AQuery ImageOptions from drawable resource ids and starts image loads through AQuery. The
 * getLoadImageOptions family takes targetWidth from a preset resource, either by decoding it fully
 * into options.preset or by reading only its bounds, and the longer overloads then set fallback
 * and animation. loadImage tags ImageView targets with the URL when no preset bitmap is set,
 * supplies a default animation when none was chosen, and hands off to aq.image. The preset and
 * fallback variants show a resource image before the network load starts.
 */
package com.drabero.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.androidquery.util.AQUtility;
import com.drabero.framework.R;

public class BitmapUtil {

	/**
	 * 获取图片大小
	 */
	public static Point getBitmapSize(int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels, so the
		// returned Point costs no bitmap memory.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(AQUtility.getContext().getResources(), id, opts);
		return new Point(opts.outWidth, opts.outHeight);
	}

	public static Bitmap getBitmap(int id) {
		return BitmapFactory.decodeResource(AQUtility.getContext().getResources(), id);
	}

	/**
	 * 加载图片
	 */
	public static void loadImage(AQuery aq, String url, ImageOptions options) {
		// Any missing argument makes this a silent no-op, so no tag, no default animation and no
		// load happen.
		if (aq == null || url == null || url.length() == 0 || options == null)
			return;

		// 在视图上记录图片地址
		if (options.preset == null && aq.getView() instanceof ImageView)
			aq.tag(1090453505, url);

		// An animation of 0 means unset here; getLoadImageOptions writes -1 whenever a preset
		// exists, which keeps this default from replacing it.
		if (options != null && options.animation == 0)
			options.animation = R.anim.activity_in_default;

		aq.image(url, options);
	}

	/**
	 * 直接加载图片
	 */
	public static void loadImage(AQuery aq, String url, int preset, ImageOptions options) {
		if (aq == null)
			return;
		// The preset resource is shown at once and the URL load replaces it later; it is shown
		// even if loadImage then returns early.
		aq.image(preset);
		loadImage(aq, url, options);
	}

	/**
	 * 获取图片加载选项
	 */
	public static ImageOptions getLoadImageOptions(int preset, boolean imageBuf) {
		ImageOptions options = new ImageOptions();
		if (preset != 0) {
			if (imageBuf) {
				options.preset = getBitmap(preset);
				// With imageBuf the whole bitmap is decoded once and kept as the preset, so its
				// width is read from it; otherwise only bounds are read, e.g. a 120x80 resource
				// gives targetWidth 120.
				options.targetWidth = options.preset.getWidth();
				options.fallback = -3;
			}
			else
				options.targetWidth = getBitmapSize(preset).x;
			options.animation = -1;
		}
		return options;
	}

	/**
	 * 获取图片加载选项
	 */
	public static ImageOptions getLoadImageOptions(int preset, boolean imageBuf, int fallback) {
		ImageOptions options = getLoadImageOptions(preset, imageBuf);
		options.fallback = fallback;
		return options;
	}

	/**
	 * 获取图片加载选项
	 */
	public static ImageOptions getLoadImageOptions(int preset, boolean imageBuf, int fallback, int animation) {
		ImageOptions options = getLoadImageOptions(preset, imageBuf, fallback);
		options.animation = animation;
		return options;
	}

	/**
	 * 加载图片, fallback模式
	 */
	public static void loadImageEx(AQuery aq, String url, ImageOptions options) {
		if (aq == null || options == null)
			return;
		// Only a positive fallback is shown as a placeholder resource, so the -3 set by the
		// buffered path is skipped here.
		if (options.fallback > 0)
			aq.image(options.fallback);
		loadImage(aq, url, options);
	}

	/**
	 * 获取图片加载选项, fallback模式
	 */
	public static ImageOptions getLoadImageOptionsEx(int fallback) {
		// The fallback resource doubles as the preset, so its width sets targetWidth and no bitmap
		// is buffered.
		ImageOptions options = getLoadImageOptions(fallback, false);
		options.fallback = fallback;
		return options;
	}

	/**
	 * 获取图片加载选项, fallback模式
	 */
	public static ImageOptions getLoadImageOptionsEx(int fallback, int animation) {
		ImageOptions options = getLoadImageOptionsEx(fallback);
		options.animation = animation;
		return options;
	}

}
