/*
 * Compresses each image in Bimp.paths into its matching Bimp.realpaths entry. Entries whose
 * compression returned null are dropped, what remains is logged, and then uploadImage is called.
 * The two lists are paired by index, so realpaths needs at least as many entries as paths.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;
import com.torlavia.photos.Bimp;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadPrepTask implements Runnable {

	final EntrustDetailActivity activity;

	public ImageUploadPrepTask(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// 先缩略
		List<Integer> deletes = new ArrayList<Integer>();

		// Failed indices are only recorded inside this loop; the list is changed after the loop
		// has finished.
		int i = 0;
		for (String path : Bimp.paths) {
			Log.i("devlog", path + "===" + Bimp.realpaths.get(i));
			Bitmap bitmap = ImageUtils.imageOptimize(path,
					Bimp.realpaths.get(i));
			if (bitmap == null) {
				deletes.add(i);
			}
			i++;
		}
		// Removing from the highest index down keeps the stored indices valid: with deletes [1,
		// 3], removing 1 first would shift item 3 to index 2.
		for (int n = deletes.size() - 1; n >= 0; n--) {
			Bimp.removePath(deletes.get(n));
		}
		Logger.i("iiiiiiiiii+:" + Bimp.paths.size());
		for (int j = 0; j < Bimp.paths.size(); j++) {
			Logger.i("path:" + Bimp.paths.get(j));
		}
		for (int k = 0; k < Bimp.realpaths.size(); k++) {
			Logger.i("realpath:" + Bimp.realpaths.get(k));
		}
		activity.uploadImage();
	}
}
