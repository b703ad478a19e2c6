/*
 * Fills a picture grid from a list of URL strings and, when they are given, also sets the grid's
 * column count and reads cell sizes from a parallel list of TopicsResult_Image. One URL gives one
 * column with the cell sized from that image's width and height through
 * ImageUtils.handlerImgFrameLayout300; any other count gives three columns of square cells a fifth
 * of the screen wide. getUrls reads its URLs from the images list, not from urls, and needs that
 * list to be non-null. Clicks go to a listener given this adapter and the position.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.TopicsResult_Image;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.NinePicNewClickListener;

//brief：自由问答九宫格

public class NinePicAdapter_New extends BaseAdapter {

	// 定义android框架
	private AQuery query;
    private List<String> urls;
    private Activity activity;
    private GridView gridView;
    private List<TopicsResult_Image> images;

    public static Activity getActivity(NinePicAdapter_New n){
        return n.activity;
    }

    public static ArrayList getUrls(NinePicAdapter_New n){
        return n.collectUrls();
    }

	/**
	 * gridView and images may be null; every use of them in getView is guarded.
	 */
	public NinePicAdapter_New(Activity context, List<String> urls,GridView gridView,List<TopicsResult_Image> images) {
		query = new AQuery(context);
        this.activity = context;
        this.gridView = gridView;
        this.images = images;
        this.urls = urls;
	}

	@Override
    public int getCount() {
        // A null urls list gives an empty grid.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls == null ? null : urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        String url = urls.get(position);
		// convertView is reused, so sizing and the click listener are set on every call to
		// override a recycled cell.
		View view = query.inflate(convertView, R.layout.item_nine_pic, parent);
		query.recycle(view);

        ImageView image = query.id(R.id.img).getImageView();
        // 控制gridview图片大小
        if (urls.size() == 1) {  //如果只有一张图片
            // The adapter sets the grid's column count itself while cells are built, only when a
            // grid was supplied.
            if(gridView != null){
                gridView.setNumColumns(1);
            }
            if(images != null){
                // Width and height pass through a string to become floats; with one URL, images
                // must hold an entry at position 0.
                ImageUtils.handlerImgFrameLayout300(image,Float.parseFloat(""+images.get(position).width),Float.parseFloat(""+images.get(position).height));
            }

		}else if(urls.size() == 3){
            // At screenWidth 1080 each cell is 216 by 216 px, the same size as in the branch for
            // other counts.
            image.setLayoutParams(new FrameLayout.LayoutParams(GlobalConstants.screenWidth / 5, GlobalConstants.screenWidth / 5));
            if(gridView != null){
                gridView.setNumColumns(3);
            }
        }  else {
            image.setLayoutParams(new FrameLayout.LayoutParams(GlobalConstants.screenWidth / 5, GlobalConstants.screenWidth / 5));
            if(gridView != null){
                gridView.setNumColumns(3);
            }
        }
        // A null or empty URL skips loading.
        if (!TextUtils.isEmpty(url)) {
            if (urls.size() == 1) {
                ImageLoaderMsb.getInstance().loadImage("" + url, query.id(R.id.img).getImageView(), R.drawable.default_img);
            } else {
                ImageLoaderMsb.getInstance().loadImage("" + url, query.id(R.id.img).getImageView(), R.drawable.default_img);
            }
        }
        image.setOnClickListener(new NinePicNewClickListener(NinePicAdapter_New.this, position));
		return view;
	}

    /**
     * Copies each image's url in the order of images, which the click position is expected to
     * index.
     */
    private ArrayList<String> collectUrls() {
        ArrayList<String> imageUrls = new ArrayList<String>();
        for (TopicsResult_Image im : images) {
            imageUrls.add(im.url);
        }
        return imageUrls;
    }
}
