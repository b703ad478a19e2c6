/*
 * Lists the device's image albums in a grid, using AlbumHelper for the bucket list and
 * ImageBucketAdapter for display. The header has cancel and confirm actions, and each bucket has a
 * click listener. It also decodes a drawable into the static bimap. When a request with code 18
 * returns, it sets its own result from that outcome.
 */
package com.torlavia.photos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;

import java.util.List;

import unnamed.BucketItemClickListener;
import unnamed.CancelClickListener;
import unnamed.ConfirmClickListener3;

public class TestPicActivity extends BaseActivity {


	public static Bitmap bimap;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	public boolean isGlobal = true;
	public List<ImageBucket> imageBuckets;
	AlbumHelper albumHelper;
	 
	ImageBucketAdapter adapter;				

	GridView gridView;
	
	View.OnClickListener cancelListener = new CancelClickListener(this);
	
	View.OnClickListener confirmListener = new ConfirmClickListener3(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		isGlobal=this.getIntent().getBooleanExtra("global", true);
		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		initHander(false, "取消", 0, cancelListener, "相册", 0, null,
				"确定", getResources().getColor(R.color.textColor), confirmListener);
		// init must run before loadData asks for the bucket list, and setupGrid runs last so the
		// adapter receives the loaded list.
		loadData();
		setupGrid();;
	}
	
	@Override
	public void onBackPressed() {
		// Finishing without setResult leaves the default canceled result.
		this.finish();
	}
	
	private void loadData(){
		imageBuckets = albumHelper.getImagesBucketList(false);
		bimap=BitmapFactory.decodeResource(getResources(), R.drawable.test_bitmap);
	}

	private void setupGrid() {
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(TestPicActivity.this, imageBuckets);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BucketItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("zhangsan", "onActivityResult="+requestCode);
		// For request 18 in non-global mode, the returned intent is passed on with result code 18.
		// A null intent, or global mode, yields RESULT_OK instead.
		if(requestCode==18){
				if(!isGlobal){
						if(data!=null){
							data.getStringExtra("imageurl");
							setResult(18, data);
					 	}else{
				 			setResult(RESULT_OK);
				 	}
				}else{
						setResult(RESULT_OK);
				 				    	
				}
		}
		
	}

}
