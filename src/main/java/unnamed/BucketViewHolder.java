/*
 * Holds two text views and two image views for one bucket row, plus the adapter it was made for.
 * Every accessor is static and takes the holder as its first argument. Each setter stores the view
 * and returns that same view, so a lookup can be stored and used in one expression.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.torlavia.photos.ImageBucketAdapter;

public class BucketViewHolder {
	final ImageBucketAdapter adapter;
	private TextView firstText, secondText;
	private ImageView firstImage, secondImage;

	public BucketViewHolder(ImageBucketAdapter imageBucketAdapter) {
		super();
		this.adapter = imageBucketAdapter;
	}

	public static ImageView setFirstImage(BucketViewHolder holder,
			ImageView image) {
		holder.firstImage = image;
		return image;
	}

	/**
	 * Returns null until setSecondText has stored a view for this holder, since the field starts
	 * unset.
	 */
	public static TextView getSecondText(BucketViewHolder holder) {
		return holder.secondText;
	}

	public static TextView setFirstText(BucketViewHolder holder,
			TextView text) {
		holder.firstText = text;
		return text;
	}

	public static ImageView setSecondImage(BucketViewHolder holder,
			ImageView image) {
		holder.secondImage = image;
		return image;
	}

	public static TextView getFirstText(BucketViewHolder holder) {
		return holder.firstText;
	}

	public static TextView setSecondText(BucketViewHolder holder,
			TextView text) {
		holder.secondText = text;
		return text;
	}

	public static ImageView getSecondImage(BucketViewHolder holder) {
		return holder.secondImage;
	}

	public static ImageView getFirstImage(BucketViewHolder holder) {
		return holder.firstImage;
	}
}
