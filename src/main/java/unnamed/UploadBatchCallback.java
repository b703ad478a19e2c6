/*
 * Receives the result of each image upload for the teacher activity. It keeps the subject,
 * content, category and tags for the final post. Each result is wrapped in an UploadItemRunnable
 * and posted through AQUtility.post instead of being handled on the calling upload thread.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.MainProblemTeacherActivity;

public class UploadBatchCallback implements TeacherInfoCallback {

	final MainProblemTeacherActivity activity;
	final String subject;
	final String content;
	final String category;
	final String tags;

	public UploadBatchCallback(MainProblemTeacherActivity self, String subject,
			String content, String category, String tags) {
		this.activity = self;
		this.subject = subject;
		this.content = content;
		this.category = category;
		this.tags = tags;
	}

	@Override
	public void onResult(boolean suc, final int idx, final String url,
			final String path, final int w, final int h) {

		AQUtility.post(new UploadItemRunnable(this, suc, idx, url, path, w, h));

	}
}
