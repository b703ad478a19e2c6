/*
 * Binds image items to grid cells, loading thumbnails through its own BitmapCache and showing a
 * select icon for items marked selected. Each photo gets a GridCheckClickListener bound to its
 * position, item and holder. The selected count, text callback and handler are private but exposed
 * through static accessors for those outside listeners and callbacks.
 */
package com.torlavia.photos;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavia.client.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GridCheckClickListener;
import unnamed.GridViewHolder;
import unnamed.ImageLoadCallback;

public class ImageGridAdapter extends BaseAdapter {

	private TextCallback textCallback = null;
	public final String tag = getClass().getSimpleName();

	Activity activity;
	public Map<String, String> pathMap = new HashMap<String, String>();
	
	public List<ImageItem> items;
	private int selectedCount = 0;
	
	BitmapCache.ImageCallback imageCallback = new ImageLoadCallback(this);

	BitmapCache bitmapCache;
	private Handler handler;
	
	// 供外部回调访问私有状态
	public static int getSelectedCount(ImageGridAdapter adapter) {
		return adapter.selectedCount;
	}

	/**
	 * Post-increment returns the count before the change: with 2 selected it returns 2 and leaves
	 * 3. decrementSelectedCount behaves the same way downward.
	 */
	public static int incrementSelectedCount(ImageGridAdapter adapter) {
		return adapter.selectedCount++;
	}

	public static TextCallback getTextCallback(ImageGridAdapter adapter) {
		return adapter.textCallback;
	}

	public static int decrementSelectedCount(ImageGridAdapter adapter) {
		return adapter.selectedCount--;
	}

	public static Handler getHandler(ImageGridAdapter adapter) {
		return adapter.handler;
	}

	public ImageGridAdapter(Activity activity, List<ImageItem> items,
			Handler handler) {
		this.activity = activity;
		this.items = items;
		bitmapCache = new BitmapCache();
		this.handler = handler;
	}

	public void setTextCallback(TextCallback listener) {
		textCallback = listener;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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

		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder(this);
			view = View.inflate(activity, R.layout.image_grid_item, null);

			GridViewHolder.setPhoto(holder, (ImageView) view.findViewById(R.id.image));
			GridViewHolder.setSelectIcon(holder, (ImageView) view.findViewById(R.id.blank));
			GridViewHolder.setLabel(holder, (TextView) view.findViewById(R.id.tv_label));

			view.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
			view = convertView;
		}

		final ImageItem item = items.get(position);
		// The photo view is tagged with the item's image path before the load is requested, tying
		// the view to the item it now shows.
		GridViewHolder.getPhoto(holder).setTag(item.imagePath);
		bitmapCache.displayBmp(position, GridViewHolder.getPhoto(holder), item.thumbnailPath,
				item.imagePath, imageCallback);

		// Both branches set the icon because a recycled cell may still carry the selected icon of
		// another position.
		if (item.isSelected) {
			GridViewHolder.getSelectIcon(holder).setImageResource(R.drawable.icon_data_select);
		} else {
			GridViewHolder.getSelectIcon(holder).setImageResource(-1);
		}

		// A new listener on every bind keeps the click tied to this position and item, not to
		// those the recycled cell showed before.
		GridViewHolder.getPhoto(holder).setOnClickListener(new GridCheckClickListener(this, position, item, holder));

		return view;

	}

	/**
	 * Set through setTextCallback and read through getTextCallback; it is called with a count.
	 */
	public interface TextCallback {
		public void onListen(int count); 
	}
}
