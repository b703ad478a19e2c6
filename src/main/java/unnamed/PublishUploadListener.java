/*
 * Receives each image result from the publish upload path and posts it to the main thread as a
 * PublishResultRunnable; the four paths held here are passed to uploadImage after the last image
 * succeeds.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.AdviserPublishActivity;

/**
 * 通知上传图片结果的回调
 * 
 */
public class PublishUploadListener implements ResultHandler {

	final AdviserPublishActivity activity;
	final String imagePath;
	final String thumbPath;
	final String previewPath;
	final String cropPath;

	public PublishUploadListener(AdviserPublishActivity activity,
			String imagePath, String thumbPath, String previewPath,
			String cropPath) {
		this.activity = activity;
		this.imagePath = imagePath;
		this.thumbPath = thumbPath;
		this.previewPath = previewPath;
		this.cropPath = cropPath;
	}

	@Override
	public void onResult(boolean success,
			int i, String url, String filePath, int width, int height) {
		AQUtility.post(new PublishResultRunnable(this, success, i,
				url, filePath, width, height));
	}

}
