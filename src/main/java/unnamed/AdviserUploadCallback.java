/*
 * Wraps each upload outcome reported through UploadResultCallback in an UploadResultRunnable and
 * posts it to the main thread with AQUtility.post, keeping the detail activity and position for
 * that runnable.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.AdviserDetailActivity;

public class AdviserUploadCallback implements UploadResultCallback {

	final AdviserDetailActivity activity;
	/**
	 * Position passed on to answerImageQuestion once every image in the batch has uploaded.
	 */
	final int position;

	public AdviserUploadCallback(AdviserDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onUploadResult(boolean success, int i, String url,
			String filePath, int width, int height) {
		AQUtility.post(new UploadResultRunnable(this, success, i, url,
				filePath, width, height));
	}

}
