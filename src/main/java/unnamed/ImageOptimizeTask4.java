/*
 * Prepares one image for upload. It compresses the picture at the path built from the activity's
 * select fields into a jpg named by Bimp.getRealOpt, keeps the bitmap and source name on select,
 * appends the jpg path to Bimp.realpaths and calls uploadImage.
 */
package unnamed;

import android.graphics.Bitmap;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;
import com.torlavia.photos.Bimp;

public class ImageOptimizeTask4 implements Runnable {

	final EntrustDetailActivity activity;

	public ImageOptimizeTask4(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The output file, the realpaths entry and the log line each call getRealOpt again, so
		// they name one file only if it returns the same value each time.
		Bitmap bitmap = ImageUtils.imageOptimize(ImageUtils
				.getSDPath(activity) + activity.select.stf
				+ activity.select.cnum + activity.select.TAGFOR9,
				ImageUtils.getSDTPath(activity) + Bimp.getRealOpt()
						+ ".jpg");
		activity.select.currentbitmap = bitmap;
		activity.select.s1 = activity.select.stf + activity.select.cnum
				+ activity.select.TAGFOR9;
		Bimp.realpaths.add(ImageUtils.getSDTPath(activity) + Bimp.getRealOpt()
				+ ".jpg");
		activity.uploadImage();
		Logger.i(ImageUtils.getSDTPath(activity) + Bimp.getRealOpt() + ".jpg");
		for (int i = 0; i < Bimp.paths.size(); i++) {
			Logger.i("" + i);
		}
	}
}
