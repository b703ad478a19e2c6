/*
 * Shows one image full screen, chosen by intent extras, with a header that has a share button when
 * asked for. onCreate reads the hasShare and urlid extras before calling loadImage, which reads
 * imgurl and local and builds the header. With no URL it only tints the loading layout. A remote
 * URL fills the background view from AQuery's cache, then loads the full image into the touch view
 * with a progress bar. A local path is decoded into the background view. The showImage overloads
 * fall back to a default drawable, turn landscape bitmaps upright and fit them to the screen.
 */
package com.torlavia.client.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.UmengShare;
import com.torlavia.client.widget.TouchImageView;

import unnamed.ViewBigImageCallback;
import unnamed.ViewBigImageCloseListener;
import unnamed.ViewBigImageShareListener;

/***显示大图的页面***/
public class ViewBigImageActivity extends BaseActivity {
	/**
	 * Set in loadImage from the imgurl extra; it is a remote URL unless the local extra is true,
	 * in which case it is a path for ImageUtils.getBitmapByFdPath.
	 */
	public String imageUrl;
	private boolean hasShare = false;
	int imageScale = 1;
	private boolean isLocal = false;
	public AQuery query;
	private UmengShare share;
	public String urlId;
	public TouchImageView touchImageView;
	int currentIndex;

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_big_image);
		this.query = new AQuery(this);
		// Must be read before loadImage runs, because loadImage picks the header variant from it.
		this.hasShare = getIntent().getBooleanExtra("hasShare", false);
		if (getIntent().hasExtra("urlid")) {
			this.urlId = getIntent().getStringExtra("urlid");
		}
		loadImage();
	}

	/**
	 * Field initializers run at construction, before onCreate, so both listeners already exist
	 * when loadImage hands them to initHander.
	 */
	public View.OnClickListener cancelListener = new ViewBigImageCloseListener(this);

	public View.OnClickListener problemListener = new ViewBigImageShareListener(this);

	/**
	 * hasShare 为真时显示右上角的分享按钮
	 */
	private void loadImage() {
		this.currentIndex = 0;
		this.imageUrl = getIntent().getStringExtra("imgurl");
		this.isLocal = getIntent().getBooleanExtra("local", false);
		if (this.hasShare){
			initHander(true, true, "", 0, this.cancelListener, "看大图", 0, null, "分享", R.drawable.web_top_img, this.problemListener);
		}else {
			initHander(true, "", 0, this.cancelListener, "看大图",  0, null, "", 0, null);
		}
		// A null or empty imgurl loads nothing; the loading layout just gets a translucent black
		// background.
		if (TextUtils.isEmpty(imageUrl)){
			query.id(R.id.loadLayout).getView()
					.setBackgroundColor(Color.parseColor("#b0000000"));
		}else {
			if (!this.isLocal) {
				// Whatever AQuery already holds for this URL goes into the background view at
				// screen size while the full image downloads.
				Bitmap localObject = this.query.getCachedImage(this.imageUrl);
				ImageUtils.suan(this.query.id(R.id.imageViewBG)
						.visible().getImageView(), localObject, GlobalConstants.screenWidth,
						GlobalConstants.screenHeight, false, 0, 0, false);
				this.touchImageView =  (TouchImageView)this.query.id(R.id.imageView)
						.getImageView();
				this.touchImageView.setIstu(false);

				// In AQuery's image(url, memCache, fileCache, targetWidth, fallbackId, callback),
				// the two trues allow memory and file caching, and targetWidth 0 means the image
				// is not downsampled.
				this.query.id(R.id.imageView)
						.progress(R.id.progressbar).visible()
						.image(this.imageUrl, true, true, 0, 0, new ViewBigImageCallback(this));
			} else {
					 // The local branch only fills the background view, so touchImageView is not
					 // assigned on this path.
					 Bitmap bmp = ImageUtils
							 .getBitmapByFdPath(this.imageUrl);
					ImageUtils.suan(this.query.id(R.id.imageViewBG)
							.visible().getImageView(), bmp, GlobalConstants.screenWidth,
							GlobalConstants.screenHeight, false, 0, 0, false);
			}
		}



	}




	/**
	 * fd is appended directly to ImageUtils.getSDPath(this) with no separator added, so it must
	 * carry its own.
	 */
	public void showImage(ImageView view, String fd) {
		Bitmap localBitmap = ImageUtils
				.getBitmapByFdPath(ImageUtils.getSDPath(this) + fd);
		if (localBitmap == null) {
			localBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_good_pic);
		}
		if (localBitmap == null || localBitmap.isRecycled()) {
			return;
		}
		// A landscape bitmap is turned upright; for example, 800x600 becomes 600x800. The source
		// is recycled only when rotation succeeded; after an OutOfMemoryError the unrotated bitmap
		// is shown instead.
		if (localBitmap.getWidth() > localBitmap.getHeight()) {
			Bitmap tempBitmap = adjustPhotoRotation(localBitmap, 90);
			if (tempBitmap != null) {
				localBitmap.recycle();
				localBitmap = tempBitmap;
			}
		}
		ImageUtils.suan(view, localBitmap,
				GlobalConstants.screenWidth,
				GlobalConstants.screenHeight, false);
	}

	/**
	 * A caller's bitmap that is wider than tall is recycled here once rotation succeeds, so the
	 * caller must not use it afterwards.
	 */
	public void showImage(ImageView view, Bitmap bitmap) {
		Bitmap localBitmap = null;
		if (bitmap == null) {
			localBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_good_pic);
		}else{
			localBitmap = bitmap;
		}
		if (localBitmap == null || localBitmap.isRecycled()) {
			return;
		}
		if (localBitmap.getWidth() > localBitmap.getHeight()) {
			Bitmap tempBitmap = adjustPhotoRotation(localBitmap, 90);
			if (tempBitmap != null) {
				localBitmap.recycle();
				localBitmap = tempBitmap;
			}
		}
		ImageUtils.suan(view, localBitmap,
				GlobalConstants.screenWidth,
				GlobalConstants.screenHeight, false);
	}


	/**
	 * Rotates about the centre with filtering. For 90 degrees, createBitmap sizes the result to
	 * the rotated bounds, so width and height swap. It returns null on OutOfMemoryError and never
	 * recycles bm.
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bm, int orientationDegree){
		Bitmap bitmap2=null;
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);
		try{
	       bitmap2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		}catch (OutOfMemoryError ex){

		}
		return bitmap2;
	}

	public static UmengShare getShare(ViewBigImageActivity a) { return a.share; }
	public static void setShare(ViewBigImageActivity a, UmengShare s) { a.share = s; }
	
}
