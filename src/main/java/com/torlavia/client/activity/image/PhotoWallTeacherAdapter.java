/*
 * Adapts a list of strings to a grid of square tiles, each a third of the screen width. The entry
 * "+" becomes an add tile whose click goes to a shared upload listener. Any other entry becomes a
 * photo tile with a delete button, and a non-empty value is posted to the main handler as a
 * PhotoWallImageLoadTask for that view. The list passed in is held both as objs and by
 * ArrayAdapter, and getView indexes objs by position. Bitmaps can be kept in an LruCache by key.
 */
package com.torlavia.client.activity.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.drabero.framework.util.BitmapUtil;
import com.umeng.fb.util.Log;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.interfaces.TeacherUploadInter;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoWallImageClickListener;
import unnamed.PhotoWallImageLoadTask;
import unnamed.PhotoWallRemoveListener;
import unnamed.PhotoWallUploadClickListener;

public class PhotoWallTeacherAdapter extends ArrayAdapter<String> {

    /**
     * 缓存图片的LruCache。
     */
    private LruCache<String, Bitmap> memoryCache;
	private int total;
	private boolean firstEnter = true;
	/**
	 * GridView的实例
	 */
	private final GridView gridView;
	/**
	 * The same list given to ArrayAdapter, so in-place changes through addItems or clearItems
	 * change the count too; they do not notify the grid by themselves.
	 */
	public ArrayList<String> objs = null;
	Handler handler = new Handler();
    View.OnClickListener clickListener = new PhotoWallUploadClickListener(this);

    AQuery query;
	public TeacherUploadInter uploadInter;
	private final Context context;
	private final ImageOptions imageOptions;
	public PhotoWallTeacherAdapter(Context context, int textViewResourceId,
			ArrayList<String> objects, GridView gridView,
			TeacherUploadInter uploadInter) {
		super(context, textViewResourceId, objects);
		query = new AQuery(context);
		this.uploadInter = uploadInter;
		this.context = context;
		this.gridView = gridView;
		this.objs = objects;
 		 imageOptions = BitmapUtil.getLoadImageOptions(2130837946, false);
	}
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean isFirstEnter() {
		return firstEnter;
	}
	
	public void setFirstEnter(boolean firstEnter) {
		this.firstEnter = firstEnter;
	}
	
	public List<String> getObjs(){
		return this.objs;
	}
	
	public void addItems(List<String> items) {
		this.objs.addAll(items);
	}

	public void clearItems() {
		objs.clear();
	}
	
	public void setObjs(ArrayList<String> objects) {
		this.objs = objects;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String item = objs.get(position);
		Log.i("PhotoWall", position+"====");
		View root;
		// "+" is the marker for the add tile, compared by value.
		if (item.equals("+")){
			  root = query.inflate(convertView, 
					R.layout.item_photo_wall_layout_add, parent);
			  // AQuery's recycle points the following id lookups at this row's views rather than
			  // the activity's.
			  query.recycle(root);
			RelativeLayout relative_add = (RelativeLayout)
					query.id(R.id.relative_add).getView();
			relative_add.setLayoutParams(
					new AbsListView.LayoutParams(GlobalConstants.screenWidth / 3, GlobalConstants.screenWidth / 3));
				relative_add.setClickable(true);
				relative_add.setOnClickListener(clickListener);
		}else{
		      root = query.inflate(convertView, 
					R.layout.item_photo_wall_layout, parent);
			  query.recycle(root);
			ImageView teacher_photo = (ImageView) query.id(R.id.teacher_photo).getImageView();
			// Reset to the placeholder first, because a reused convertView may still show another
			// item's photo until the posted load finishes.
			teacher_photo.setImageResource(R.drawable.icon_photo);
			ImageView iv_delete = (ImageView) query.id(R.id.iv_delete).getImageView();
			teacher_photo.setLayoutParams(
					new RelativeLayout.LayoutParams(GlobalConstants.screenWidth / 3, GlobalConstants.screenWidth / 3));
			teacher_photo.setOnClickListener(new PhotoWallImageClickListener(this, position));
			// An empty entry keeps the placeholder and starts no load.
			if (!TextUtils.isEmpty(item)) {
				handler.post(new PhotoWallImageLoadTask(this,teacher_photo,item));
			}
			// The remove listener receives only the adapter, so the row's position travels on the
			// button's tag.
			iv_delete.setTag(position);
			iv_delete.setOnClickListener(new PhotoWallRemoveListener(this));
		}
        return root;
	}
	
    /**
     * 将一张图片存储到LruCache中。
     * 
     * @param key
     *            LruCache的键。
     * @param bitmap
     *            要缓存的Bitmap对象。
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Inserts only when the key is absent, so an existing entry is kept rather than replaced.
        if (getBitmapFromMemoryCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * 从LruCache中获取一张图片，如果不存在就返回null。
     * 
     * @param key
     *            LruCache的键。
     * @return 对应传入键的Bitmap对象，或者null。
     */
    public Bitmap getBitmapFromMemoryCache(String key) {
        return memoryCache.get(key);
    }

    public static Context getContext(PhotoWallTeacherAdapter a) { return a.context; }

    public void cancelAllTasks() {
    }
    
}
