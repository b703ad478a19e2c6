/*
 * Shows the currently picked bitmaps full screen in a swipeable pager. On creation it copies
 * Bimp.bmp, Bimp.paths and Bimp.max into its own fields and wraps each copied bitmap in a black
 * full-size ImageView. It then hands those views to PhotoPagerAdapter and opens the page given by
 * the ID extra. The page and button listeners reach the private pager, adapter, views and current
 * index through static accessors.
 */
package com.torlavia.photos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlavia.client.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeleteClickListener;
import unnamed.PageChangeListener;
import unnamed.PhotoBackClickListener;
import unnamed.PhotoDeleteClickListener;
import unnamed.PhotoPagerAdapter;

public class PhotoActivity extends Activity {

    RelativeLayout rootLayout;
	private ViewPager viewPager;
	private PhotoPagerAdapter pagerAdapter;
	private ArrayList<View> views = null;
	public List<Bitmap> bmp = new ArrayList<Bitmap>();;
	public List<String> drr = new ArrayList<String>();
	
	public List<String> del = new ArrayList<String>();;
	public int max;
	
 	private int currentIndex = 0; // 当前页索引  
 	private OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	// 供外部监听器与适配器访问私有状态
	public static int setCurrentIndex(PhotoActivity activity, int currentIndex) {
		activity.currentIndex = currentIndex;
		return currentIndex;
	}

	public static ArrayList getViews(PhotoActivity activity) {
		return activity.views;
	}

	public static int getCurrentIndex(PhotoActivity activity) {
		return activity.currentIndex;
	}

	public static ViewPager getViewPager(PhotoActivity activity) {
		return activity.viewPager;
	}

	public static PhotoPagerAdapter getPagerAdapter(PhotoActivity activity) {
		return activity.pagerAdapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_detail);
		
		rootLayout = (RelativeLayout) findViewById(R.id.layout);
		// 0x70000000 is black with alpha 0x70, so the root is partly see-through.
		rootLayout.setBackgroundColor(0x70000000);
 		// Copying into new lists lets this screen add or drop entries without changing Bimp's
 		// lists. The bitmaps themselves are shared, not duplicated.
 		for ( int i = 0; i < Bimp.bmp.size(); i++) {
 			bmp.add(Bimp.bmp.get(i));
 		}
 		
 		for ( int i = 0; i < Bimp.paths.size(); i++) {
 			drr.add(Bimp.paths.get(i));
 		}
 		max = Bimp.max;
 
		Button photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
		photo_bt_exit.setOnClickListener(new PhotoBackClickListener(this));	
		
		Button photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
		photo_bt_del.setOnClickListener(new PhotoDeleteClickListener(this));
		
		Button deleteBtn = (Button) findViewById(R.id.photo_del_btn);
		deleteBtn.setOnClickListener(new DeleteClickListener(this));
		
		viewPager = (ViewPager) findViewById(R.id.photo_view_pager);
		viewPager.setOnPageChangeListener(pageChangeListener);
 
		// views stays null when there are no bitmaps, since addBitmapView creates it on first use,
		// and the pager adapter then receives null.
		for (int i = 0; i < bmp.size(); i++) {
			addBitmapView(bmp.get(i));
		}
		pagerAdapter = new PhotoPagerAdapter(this, views);
		viewPager.setAdapter(pagerAdapter);

		Intent intent = getIntent();
		// The ID extra defaults to 0, the first page. It is applied after the adapter is set,
		// since the pager selects among the adapter's pages.
		int ID = intent.getIntExtra("ID", 0);
		
		viewPager.setCurrentItem(ID);
	}

	
	/**
	 * 动态添加BitmapView
	 */
	private void addBitmapView(Bitmap bitmap) {
		// Creates the view list on the first call.
		if (views == null) {
			views = new ArrayList<View>();
		}

		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(0xff000000);
		imageView.setImageBitmap(bitmap);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);

		views.add(imageView);
	}
}
