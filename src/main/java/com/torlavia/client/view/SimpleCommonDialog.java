/*
 * Builds a single-button dialog with no title bar from the common_oneviewdialog layout. type 0
 * hides the image row and labels the button 确定. type 1 shows the image row, loading image_url into
 * it or a contact placeholder when it is empty, and labels the button 发送. Any other type leaves
 * the row and button text as the layout sets them. The subtitle view is wired to a dismiss
 * listener and the button to a confirm listener, each given this dialog.
 */
package com.torlavia.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.torlavia.client.R;
import com.torlavia.imageutils.ImageLoaderMsb;

import unnamed.ConfirmClickListener;
import unnamed.DismissClickListener;

/**
 * 
 * 功能描述:单独按钮的dialog
 */

public class SimpleCommonDialog extends Dialog {

	/**
	 * 文本内容
	 */
	protected String title;
	protected String image_url;
	protected final int CALL_PHONE = 10000;
	/**
	 * 回调函数
	 */
	public OnConfirmListener callback;
	/**
	 * 类型
	 */
	protected int type = 0;
	protected String sex = "男";
	protected int update_type = 1;
	protected Activity mActivity;
	protected Context mContext;
	protected AQuery aquery;
 /**
  * Display settings: the square placeholder for an empty URI, while loading and on failure;
  * caching in memory and on disk; exact scaling; RGB_565 at two bytes per pixel; and a
  * 300-millisecond fade-in.
  */
 protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_img_square_bg)
			.resetViewBeforeLoading(false)
			.showImageOnLoading(R.drawable.default_img_square_bg)
			.showImageOnFail(R.drawable.default_img_square_bg)
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300)).build();
	protected String realphone;
	/**
	 * Leaves aquery null and type 0, so onCreate takes the type-0 branch, which never touches
	 * aquery.
	 */
	public SimpleCommonDialog(Activity mActivity, String title,
			OnConfirmListener callback) {
		super(mActivity, R.style.simple_dialog);
		this.mActivity = mActivity;
		this.title = title;
		this.callback = callback;
	}

	/**
	 * Only this constructor creates aquery, which the type-1 branch needs when image_url is empty.
	 */
	public SimpleCommonDialog(Activity mActivity, String title,int type,String image_url,
			OnConfirmListener callback) {
		super(mActivity, R.style.simple_dialog);
		this.mActivity = mActivity;
		aquery = new AQuery(mActivity);
		this.title = title;
		this.type = type;
		this.image_url = image_url;
		this.callback = callback;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, otherwise
		// Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_oneviewdialog);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		TextView tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
		LinearLayout lly = (LinearLayout) findViewById(R.id.lly);
		ImageView iv = (ImageView) findViewById(R.id.iv);
		if(type==0){
			lly.setVisibility(View.GONE);
			tv_confirm.setText("确定");
		}else if(type==1){
			lly.setVisibility(View.VISIBLE);
			// An empty or null URL shows the bundled contact image; otherwise the URL is printed
			// and loaded with loading2 as the placeholder.
			if(TextUtils.isEmpty(image_url)){
				aquery.id(iv).image(R.drawable.ic_contact);
			}else{
				System.out.println("image_url="+image_url);
				ImageLoaderMsb.getInstance().loadImage(
						image_url, iv, R.drawable.loading2);
			}
			tv_confirm.setText("发送");
			
		}
		tv_title.setText(title);
		tv_subtitle.setOnClickListener(new DismissClickListener(this));
		tv_confirm.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * Callers pass an implementation to either constructor, and it is kept in the public callback
	 * field.
	 */
	public interface OnConfirmListener {

		/**
		 * 确定的回调函数
		 */
		void onConfirmCallBack();

	} 

}
