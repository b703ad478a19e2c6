/*
 * Prepares a chosen image for upload. imageOptimize reads the file named by select's stf, cnum and
 * TAGFOR9 under the SD path. It writes a .jpg named by Bimp.getRealOpt under the SDT path. The
 * bitmap and source name are stored on select and the output path is added to Bimp.realpaths
 * before uploadImage is called.
 */
package unnamed;

import android.graphics.Bitmap;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;
import com.torlavia.photos.Bimp;

public class SelectImageTask implements Runnable
{
	final AdviserDetailActivity activity;

	public SelectImageTask(final AdviserDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Bitmap bitmap = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.stf + activity.select.cnum
				+ activity.select.TAGFOR9, ImageUtils.getSDTPath(activity)
				+ Bimp.getRealOpt() + ".jpg");

		activity.select.currentbitmap = bitmap;
		activity.select.s1 = activity.select.stf + activity.select.cnum
				+ activity.select.TAGFOR9;

		Bimp.realpaths.add(ImageUtils.getSDTPath(activity)
				+ Bimp.getRealOpt() + ".jpg");
		
		activity.uploadImage();

		Logger.i(ImageUtils.getSDTPath(activity) + Bimp.getRealOpt()
				+ ".jpg");

		for (int j = 0; j < Bimp.paths.size(); j++)
		{
			Logger.i("" + j);
		}
	}
}
