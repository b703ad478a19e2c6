/*
 * Moves upload results, which can arrive on the executor thread, onto the main thread by posting
 * an ImageUploadResultTask2 that carries every argument plus the question type used for the final
 * submit.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.EntrustDetailActivity;

public class EntrustImageUploadListener implements ImageUploadCallback{
	final EntrustDetailActivity activity;
	final int questionType;
	public EntrustImageUploadListener(EntrustDetailActivity activity,int questionType) {
		super();
		this.activity = activity;
		this.questionType=questionType;
	}

	@Override
	public void onImageUploaded(boolean success, int index, String url,
			String localPath, int width, int height) {
		AQUtility.post(new ImageUploadResultTask2(this,success,index,url,localPath,width,height));
	}

}
