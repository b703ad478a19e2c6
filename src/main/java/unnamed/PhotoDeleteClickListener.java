package unnamed;

import android.view.View;

import com.torlavia.photos.Bimp;
import com.torlavia.photos.FileUtils;
import com.torlavia.photos.PhotoActivity;

public class PhotoDeleteClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	public PhotoDeleteClickListener(PhotoActivity photoActivity) {
		super();
		activity = photoActivity;
		return;
	}

	@Override
	public void onClick(View view) {
		if (PhotoActivity.getViews(activity).size() == 1) {
			// deleting the last photo clears the whole selection
			Bimp.bmp.clear();
			Bimp.paths.clear();
			Bimp.max = 0;
			FileUtils.deleteDir(FileUtils.SDPATH);
			activity.finish();
		} else {
			// file name without directory and extension
			String s = activity.drr.get(
					PhotoActivity.getCurrentIndex(activity)).substring(
					activity.drr.get(
							PhotoActivity.getCurrentIndex(activity))
							.lastIndexOf("/") + 1,
					activity.drr.get(
							PhotoActivity.getCurrentIndex(activity))
							.lastIndexOf("."));
			// The name was taken before these removals; for /dir/photo.jpg it is photo, and a path
			// with no dot after its last slash makes substring throw.
			activity.bmp.remove(PhotoActivity.getCurrentIndex(activity));
			activity.drr.remove(PhotoActivity.getCurrentIndex(activity));
			activity.del.add(s);
			--activity.max;
			PhotoActivity.getViewPager(activity).removeAllViews();
			PhotoActivity.getViews(activity).remove(
					PhotoActivity.getCurrentIndex(activity));
			PhotoActivity.getPagerAdapter(activity).setViews(
					PhotoActivity.getViews(activity));
			PhotoActivity.getPagerAdapter(activity).notifyDataSetChanged();
		}
		return;
	}
}
