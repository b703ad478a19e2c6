/*
 * Shows a swipeable pager of remote images, one page per URL in the list given to the constructor.
 * Each page inflates a layout with a zoomable PhotoView and a spinner, adds it to the container,
 * and starts an asynchronous load through the shared ImageLoader. The load uses display options
 * built once in the constructor. The tap and progress listeners receive this adapter and reach its
 * activity and BigImgInter through the static getters. destroyItem removes the same view that
 * instantiateItem returned, which is what isViewFromObject relies on.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torlavia.client.R;
import com.torlavia.client.interfaces.BigImgInter;
import com.torlavia.client.view.photoview.PhotoView;

import java.util.ArrayList;

import unnamed.ImageLoadProgressListener;
import unnamed.PhotoTapListener;

public class PageAdapterNew extends PagerAdapter {
	private Activity activity;
	/**
	 * The constructor replaces this empty list with its argument, so getCount and getItem read the
	 * caller's list directly.
	 */
	private ArrayList<String> imageUrls = new ArrayList<>();
	private DisplayImageOptions displayOptions;
	private BigImgInter biginter;

	public PageAdapterNew(Activity activity, ArrayList<String> imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
		// Empty URLs, loading and failed loads all show the same placeholder drawable. Images are
		// cached both in memory and on disk. NONE_SAFE with ARGB_8888 keeps full colour and
		// shrinks an image only when it must.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_none).showImageOnLoading(R.drawable.bg_none)
				.showImageOnFail(R.drawable.bg_none).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	public BigImgInter getBiginter() {
		return biginter;
	}

	public void setBiginter(BigImgInter biginter) {
		this.biginter = biginter;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View imageLayout = View.inflate(activity, R.layout.item_pager_image, null);
		final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
		// The page is attached to the container before its image load starts, and it fills the
		// container in both directions.
		container.addView(imageLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		String imgUrl = getItem(position);
		// The tap listener gets both the adapter and the view, so it can reach the activity and
		// BigImgInter for this page.
		imageView.setOnViewTapListener(new PhotoTapListener(this, imageView));
		// The spinner goes to the progress listener so it can follow this page's load. getItem
		// throws if the position is outside the list.
		ImageLoader.getInstance().displayImage(imgUrl, imageView, displayOptions, new ImageLoadProgressListener(this, imageView, spinner));
		// The inflated layout is the key object that ViewPager later hands to destroyItem and
		// isViewFromObject.
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are matched by identity, because instantiateItem returns the page view itself as
		// its key.
		return arg0 == arg1;
	}

	public String getItem(int index) {
		return imageUrls.get(index);
	}

	/**
	 * Static accessors let listener classes in another package read this adapter's private fields.
	 */
	public static BigImgInter getBiginterFrom(PageAdapterNew adapter) {
		return adapter.biginter;
	}

	public static Activity getActivityFrom(PageAdapterNew adapter) {
		return adapter.activity;
	}
}
