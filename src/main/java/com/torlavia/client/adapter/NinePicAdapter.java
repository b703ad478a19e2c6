/*
 * Fills an image grid from a list of ImageMessage, sizing each cell by how many images there are
 * and loading each URL with default_img as placeholder. A lone image is sized from its own width
 * and height through ImageUtils.handlerImgFrameLayout300, while any other count gets square cells
 * a quarter of the screen wide. Each image click goes to a listener given this adapter and the
 * position, and getUrls returns the URLs in cell order.
 */
package com.torlavia.client.adapter;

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
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;

import unnamed.NinePicClickListener;

//brief：题目九宫格adapter

public class NinePicAdapter extends ArrayAdapter<ImageMessage> {

	// 定义android框架
	private AQuery query;
    /**
     * The same list handed to ArrayAdapter, kept so collectUrls can walk it.
     */
    private ArrayList<ImageMessage> messages;

    public static ArrayList getUrls(NinePicAdapter n){
        return n.collectUrls();
    }

	public NinePicAdapter(Context context, ArrayList<ImageMessage> messages) {
		super(context, 0, messages);
		query = new AQuery(context);
        this.messages = messages;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is reused, so sizing and the click listener are set on every call to
		// override a recycled cell.
		View view = query.inflate(convertView, R.layout.item_nine_pic, parent);
		query.recycle(view);

        // At screenWidth 1080, three images and any count above one both give 270 by 270 px cells.
        ImageMessage im = getItem(position);
        ImageView image = query.id(R.id.img).getImageView();
        // 控制gridview图片大小
        if (getCount() == 1) {  //如果只有一张图片

            if(im != null){
                ImageUtils.handlerImgFrameLayout300(image, im.width, im.height);
            }

        }else if(getCount() == 3){
            image.setLayoutParams(new FrameLayout.LayoutParams(GlobalConstants.screenWidth / 4, GlobalConstants.screenWidth / 4));
        }  else {
            image.setLayoutParams(new FrameLayout.LayoutParams(GlobalConstants.screenWidth / 4, GlobalConstants.screenWidth / 4));
        }
        // A null or empty url skips loading.
        if (!TextUtils.isEmpty(im.url)) {
            if (getCount() == 1) {
                ImageLoaderMsb.getInstance().loadImage("" + im.url, query.id(R.id.img).getImageView(), R.drawable.default_img);
            } else {
                ImageLoaderMsb.getInstance().loadImage("" + im.url, query.id(R.id.img).getImageView(), R.drawable.default_img);
            }
        }
        image.setOnClickListener(new NinePicClickListener(NinePicAdapter.this, position));
		return view;
	}

    /**
     * Copies each url, nulls included, into a new list in the same order as the cells, so a click
     * position indexes it directly.
     */
    private ArrayList<String> collectUrls() {
        ArrayList<String> imageUrls = new ArrayList<String>();
        for (ImageMessage im : messages) {
            imageUrls.add(im.url);
        }
        return imageUrls;
    }
}
