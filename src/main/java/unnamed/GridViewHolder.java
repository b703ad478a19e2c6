package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.torlavia.photos.ImageGridAdapter;

/**
 * Holds the label, photo and select icon of one grid cell. The setters return the stored view so
 * they can wrap an inline assignment.
 */
public class GridViewHolder {
	final ImageGridAdapter adapter;

	private TextView label;
	private ImageView photo;
	private ImageView selectIcon;

	public GridViewHolder(ImageGridAdapter gridAdapter) {
		super();
		adapter = gridAdapter;
		return;
	}

	public static ImageView getPhoto(GridViewHolder holder) {
		return holder.photo;
	}

	public static ImageView setPhoto(GridViewHolder holder, ImageView image) {
		holder.photo = image;
		return image;
	}

	public static TextView setLabel(GridViewHolder holder, TextView text) {
		holder.label = text;
		return text;
	}

	public static ImageView getSelectIcon(GridViewHolder holder) {
		return holder.selectIcon;
	}

	public static ImageView setSelectIcon(GridViewHolder holder,
			ImageView image) {
		holder.selectIcon = image;
		return image;
	}
}
