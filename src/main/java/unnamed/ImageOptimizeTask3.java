/*
 * Compresses each selected image in Bimp.paths into the entry at the same position in
 * Bimp.realpaths, and drops every image whose compression returned null. It then logs the
 * remaining paths and starts the upload through the activity. The work runs on whatever thread
 * calls run(), and the activity's uploadImage is called only after the loop finishes.
 */
package unnamed;

import android.util.Log;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;
import com.torlavia.photos.Bimp;

import java.util.ArrayList;
import java.util.List;

public class ImageOptimizeTask3 implements Runnable {
    final ConsultDetailActivity activity;

    public ImageOptimizeTask3(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //先压缩图片
		int idx = 0;
		//压缩失败的图片列表
		List<Integer> failedIndex = new ArrayList<Integer>();
		// paths and realpaths are read by one shared index, so realpaths must be at least as long
		// as paths.
		for (String path : Bimp.paths) {
			Log.i("jindan", path + "===" + Bimp.realpaths.get(idx));
			android.graphics.Bitmap result = ImageUtils.imageOptimize(path, Bimp.realpaths.get(idx));
			if (result == null) {
				//压缩图片失败
				failedIndex.add(idx);
			}
			idx++;
		}
		// Removal runs from the highest failed index down, which keeps the lower indices valid.
		// For example, failures at 1 and 3 remove 3 first and then 1.
		for (int i = failedIndex.size() - 1; i >= 0; i--) {
			Bimp.removePath(failedIndex.get(i));
		}
		Logger.i("iiiiiiiiii+:" + Bimp.paths.size());
		for (int i = 0; i < Bimp.paths.size(); i++) {
			Logger.i("path:" + Bimp.paths.get(i));
		}
		for (int i = 0; i < Bimp.realpaths.size(); i++) {
			Logger.i("realpath:" + Bimp.realpaths.get(i));
		}
		activity.uploadImage();
		//图片压缩完开始上传图片
    }
}
