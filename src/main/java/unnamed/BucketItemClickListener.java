/*
 * Starts ImageGridActivity for the tapped album, passing that album's image list as a Serializable
 * extra along with the activity's isGlobal flag, and waits for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torlavia.photos.ImageGridActivity;
import com.torlavia.photos.TestPicActivity;

import java.io.Serializable;

/**
 * Opens the tapped album's grid; its result comes back to the album list as request 18.
 */
public class BucketItemClickListener implements AdapterView.OnItemClickListener {
	final TestPicActivity activity;

	public BucketItemClickListener(TestPicActivity picActivity) {
		super();
		activity = picActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// position indexes imageBuckets directly, so the list must be in the same order as the
		// adapter's rows.
		intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST,
				(Serializable) activity.imageBuckets.get(position).imageList);
		intent.putExtra("global", activity.isGlobal);
		// The album list must match request code 18 in its onActivityResult.
		activity.startActivityForResult(intent, 18);
	}
}
