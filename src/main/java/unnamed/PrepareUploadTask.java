/*
 * Optimizes each selected image before upload, drops those whose optimization returns null, logs
 * the remaining paths and then starts the activity's upload.
 */
package unnamed;

import android.util.Log;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;
import com.torlavia.photos.Bimp;

import java.util.ArrayList;
import java.util.List;

public class PrepareUploadTask implements Runnable {

	final AdviserDetailActivity activity;

	public PrepareUploadTask(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<Integer> failedList = new ArrayList<Integer>();
		int index=0;
		// Bimp.paths and Bimp.realpaths are read with one shared index, so realpaths needs at
		// least as many entries as paths.
		for(String path: Bimp.paths){
			Log.i("imgdebug", path+"==="+Bimp.realpaths.get(index));
			android.graphics.Bitmap realpath = ImageUtils.imageOptimize(path,Bimp.realpaths.get(index));
			if(realpath == null){
				failedList.add(index);
			}
			index++;
		}
		
		// Failed indexes are removed from last to first so each removal leaves earlier indexes
		// valid; with failures at 1 and 3, removing 3 first keeps index 1 pointing at the right
		// entry.
		for (int j = failedList.size() - 1; j >= 0; j--) {
			Bimp.removePath(failedList.get(j));
		}

		Logger.i("iiiiiiiiii+:" + Bimp.paths.size());
		for (int i = 0; i < Bimp.paths.size(); i++) {
			Logger.i("path:" + Bimp.paths.get(i));
		}

		for (int i = 0; i < Bimp.realpaths.size(); i++) {
			Logger.i("realpath:" + Bimp.realpaths.get(i));
		}

		activity.uploadImage();
	}

}
