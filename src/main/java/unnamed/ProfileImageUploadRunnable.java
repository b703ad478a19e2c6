/*
 * Prepares and starts a profile image upload. It opens the uploading dialog, rebuilds filePath
 * from sourcePath through ImageUtils.imageOptimize, then hands filePath, key and type to
 * uploadImageUpdate.
 */
package unnamed;

import com.torlavia.client.activity.my.MyProfile2Activity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class ProfileImageUploadRunnable implements Runnable {
	final String filePath;
	final String sourcePath;
	final String key;
	final int type;
	final MyProfile2Activity activity;
	public ProfileImageUploadRunnable(MyProfile2Activity activity, String filePath, String sourcePath, String key, int type){
		this.activity = activity;
		this.filePath = filePath;
		this.sourcePath = sourcePath;
		this.key = key;
		this.type = type;
	}
	@Override
	public void run() {
		activity.weixinDialogInit("正在上传......");
		File f = new File(filePath);
		// Any existing file at filePath is deleted first, so imageOptimize writes a fresh file.
		if (f.exists())
			f.delete();
		ImageUtils.imageOptimize(sourcePath, filePath);
		activity.uploadImageUpdate(filePath, key, type);
	}
}
