/*
 * Shows ImageMessage pictures as full-width cells: each spans the screen minus 20 dp and takes a
 * height that keeps the image's aspect ratio. Views are reused through AQuery.inflate, and the
 * layout params are reset on every call so a recycled cell gets the new size. Clicks go to a
 * listener given this adapter and the position, and getUrls returns the URLs in list order.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.ImageMessage;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;

import unnamed.NinePic2ClickListener;

//brief：题目九宫格adapter

public class NinePicAdapter2 extends ArrayAdapter<ImageMessage> {

	// 定义android框架
	private AQuery query;
    private ArrayList<ImageMessage> messages;
    /**
     * Kept for dp2px, which reads the display density through it.
     */
    private Context context;

    public static ArrayList getUrls(NinePicAdapter2 n){
        return n.collectUrls();
    }

	/**
	 * The context must be an Activity, since dp2px casts it.
	 */
	public NinePicAdapter2(Context context, ArrayList<ImageMessage> messages) {
		super(context, 0, messages);
		query = new AQuery(context);
        this.messages = messages;
        this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = query.inflate(convertView, R.layout.item_nine_pic2, parent);
		query.recycle(view);

        ImageMessage im = getItem(position);

        // The image fills the screen width minus 20 dp and keeps its aspect ratio. For example, at
        // 1080 px and density 3, wid is 1020, and a 400x300 image gives 300*1020/400 = 765. The
        // math is integer; a zero width leaves the height to wrap the content.
        int wid= GlobalConstants.screenWidth - dp2px(20);
        int hh= im.width != 0 ? im.height*wid/im.width : ViewGroup.LayoutParams.WRAP_CONTENT;

        ImageView image = query.id(R.id.img).getImageView();
        // 控制gridview图片大小
        image.setLayoutParams(new FrameLayout.LayoutParams(wid, hh));
        // A null or empty url skips loading.
        if (!TextUtils.isEmpty(im.url)) {
            if (getCount() == 1) {
                ImageLoaderMsb.getInstance().loadImage(im.url, query.id(R.id.img).getImageView(), R.drawable.default_img);
            } else {
                ImageLoaderMsb.getInstance().loadImage(im.url, query.id(R.id.img).getImageView(), R.drawable.default_img);
            }
        }
        image.setOnClickListener(new NinePic2ClickListener(NinePicAdapter2.this, position));
        return view;
	}

    /**
     * Copies each url, nulls included, into a new list in cell order, so a click position indexes
     * it directly.
     */
    private ArrayList<String> collectUrls() {
        ArrayList<String> imageUrls = new ArrayList<String>();
        for (ImageMessage im : messages) {
            imageUrls.add(im.url);
        }
        return imageUrls;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 15 dp at density 1.5 gives 22.5
     * + 0.5 = 23 px.
     */
    public int dp2px(float value) {
        final float scale = ((Activity)context).getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }
}
