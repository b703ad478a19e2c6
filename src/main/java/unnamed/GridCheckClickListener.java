package unnamed;

import android.os.Message;
import android.view.View;

import com.torlavia.photos.Bimp;
import com.torlavia.photos.ImageGridAdapter;
import com.torlavia.photos.ImageItem;

public class GridCheckClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	final GridViewHolder holder;
	final ImageItem item;
	final int position;

	public GridCheckClickListener(ImageGridAdapter gridAdapter, int pos, ImageItem item, GridViewHolder viewHolder) {
		super();
		adapter = gridAdapter;
		this.position = pos;
		this.item = item;
		this.holder = viewHolder;
		return;
	}

	@Override
	public void onClick(View view) {
		// The path is read from the adapter's list at the stored position, not from item, and is
		// used as both key and value in pathMap.
		String filePath=this.adapter.items.get(position).imagePath;
		// at most 9 images in total, already picked ones included
		if (Bimp.paths.size() + ImageGridAdapter
				.getSelectedCount(adapter) < 9) {
			// Example: 5 paths already in Bimp and 3 selected gives 8, so this tap may select a
			// fourth; with 4 selected the sum is 9 and the else branch runs instead.
			item.isSelected = (!item.isSelected);
			if (item.isSelected) {
				// selected-state icon
				GridViewHolder.getSelectIcon(holder)
						.setImageResource(2130837839);

				ImageGridAdapter.incrementSelectedCount(adapter);
				adapter.pathMap.put(
						filePath, filePath);
				if (ImageGridAdapter
						.getTextCallback(adapter) != null) {
					ImageGridAdapter.getTextCallback(
							adapter).onListen(
							ImageGridAdapter
									.getSelectedCount(adapter));
				}
			} else if (!item.isSelected) {
				GridViewHolder.getSelectIcon(holder)
						.setImageResource(-1);
				ImageGridAdapter.decrementSelectedCount(adapter);
				adapter.pathMap.remove(
						filePath);
				if (ImageGridAdapter
						.getTextCallback(adapter) != null) {
					ImageGridAdapter.getTextCallback(
							adapter).onListen(
							ImageGridAdapter
									.getSelectedCount(adapter));
				}
			}
		} else if (Bimp.paths.size()
				+ ImageGridAdapter
						.getSelectedCount(adapter) >= 9) {
			// At the limit an already selected item can still be cleared, which brings the sum
			// back under 9.
			if (item.isSelected) {
				item.isSelected = (!item.isSelected);
				GridViewHolder.getSelectIcon(holder)
						.setImageResource(-1);
				ImageGridAdapter.decrementSelectedCount(adapter);
				adapter.pathMap.remove(
						filePath);
				if (ImageGridAdapter
						.getTextCallback(adapter) != null) {
					ImageGridAdapter.getTextCallback(
							adapter).onListen(
							ImageGridAdapter
									.getSelectedCount(adapter));
				}
			} else {
				// Message what 0 is the one case MaxSelectHandler turns into a toast.
				Message.obtain(ImageGridAdapter.getHandler(adapter), 0)
						.sendToTarget();
			}
		}
		return;
	}
}
