/*
 * Binds a list of image buckets to rows showing each bucket's name, its count and a thumbnail of
 * its first image. Rows are inflated once and reused through a BucketViewHolder kept in the view
 * tag. Thumbnails load through a BitmapCache owned by the adapter, which reports through a
 * BucketImageCallback built with this adapter.
 */
package com.torlavia.photos;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavia.client.R;

import java.util.List;

import unnamed.BucketImageCallback;
import unnamed.BucketViewHolder;

public class ImageBucketAdapter extends BaseAdapter {
	public final String tag = getClass().getSimpleName();  	
	Activity activity;
	
	public List<ImageBucket> buckets;  	
	BitmapCache.ImageCallback imageCallback = new BucketImageCallback(this);
	
	BitmapCache bitmapCache;
  
	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets; 
		bitmapCache = new BitmapCache();
	} 
	
	@Override
	public int getCount() {
		// A null bucket list shows as an empty list instead of failing.
		return buckets != null ? buckets.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		BucketViewHolder holder = null;
		
		// Only a fresh row inflates the layout and looks up its views. A recycled row reuses the
		// holder from its tag, so every field below must be set again for the new position.
		if (convertView == null) {
			holder = new BucketViewHolder(this);
			view = View.inflate(activity, R.layout.item_image_bucket, null);
			BucketViewHolder.setFirstImage(holder, (ImageView) view.findViewById(R.id.image));
			BucketViewHolder.setSecondImage(holder, (ImageView) view.findViewById(R.id.blank));
			BucketViewHolder.setFirstText(holder, (TextView) view.findViewById(R.id.name));
			BucketViewHolder.setSecondText(holder, (TextView) view.findViewById(R.id.count));
			view.setTag(holder);
		} else {   
			holder = (BucketViewHolder) convertView.getTag();
			view = convertView;
		}
		
		ImageBucket bucket = buckets.get(position);
		BucketViewHolder.getSecondText(holder).setText("" + bucket.count);
		BucketViewHolder.getFirstText(holder).setText(bucket.bucketName);
		BucketViewHolder.getSecondImage(holder).setVisibility(View.GONE);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String thumbnailPath = bucket.imageList.get(0).thumbnailPath;
			String imagePath = bucket.imageList.get(0).imagePath;
			// The ImageView is tagged with the full image path before loading starts, so it
			// carries the path of the bucket it now shows.
			BucketViewHolder.getFirstImage(holder).setTag(imagePath);
			bitmapCache.displayBmp(position,BucketViewHolder.getFirstImage(holder), thumbnailPath, imagePath, imageCallback);	
		}else{
			// Clearing the bitmap keeps a recycled row from showing another bucket's thumbnail.
			BucketViewHolder.getFirstImage(holder).setImageBitmap(null);
			Log.e(tag, "no images in bucket " + bucket.bucketName);  
		}
		return view; 
	}
 
}
