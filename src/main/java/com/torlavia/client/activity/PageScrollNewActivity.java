/*
 * Shows a swipeable full-screen pager of images. onCreate sets a header whose back action is
 * PageScrollCloseListener, then reads the URL list and start index from the extras. It hands the
 * URLs to PageAdapterNew and jumps to the start index. Missing extras produce a toast and
 * finish().
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.adapter.PageAdapterNew;
import com.torlavia.client.view.photoview.HackyViewPager;

import java.util.ArrayList;

import unnamed.PageScrollCloseListener;

public class PageScrollNewActivity extends BaseActivity {

	private ArrayList<String> imageUrls = new ArrayList<String>();
	private int startPosition;
	private HackyViewPager viewPager;

	public static final String ONLYIMGS = "onlyimages";
	public static final String POSITION = "position";

	private View.OnClickListener backListener = new PageScrollCloseListener(PageScrollNewActivity.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_scrollnew);
		initHander(true, "", 0, backListener, "查看大图", 0, null, "", 0, null);
		viewPager = (HackyViewPager) this.findViewById(R.id.viewPager);
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			// An absent key yields null, which skips the adapter setup below.
			imageUrls = (ArrayList<String>) data.getSerializable(ONLYIMGS);
			startPosition = data.getInt(POSITION, 0);
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "未获取到参数");
			// finish() does not return, so onCreate carries on; imageUrls still holds its empty
			// initial list, so an empty adapter is attached.
			PageScrollNewActivity.this.finish();
		}
		if (imageUrls != null) {
			PageAdapterNew pan = new PageAdapterNew(PageScrollNewActivity.this,
					imageUrls);
			viewPager.setAdapter(pan);
			// startPosition defaults to 0, and ViewPager clamps an out-of-range index to the valid
			// pages.
			viewPager.setCurrentItem(startPosition);
		}
	}
}
