/*
 * Implements TeacherUploadInter so that a showUpload request logs a message and then opens the
 * activity's selection dialog through useDialogselect.
 */
package unnamed;

import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.interfaces.TeacherUploadInter;
import com.torlavia.client.utils.Logger;

public class TeacherUploadListener implements TeacherUploadInter {

	final MainProblemTeacherActivity activity;

	public TeacherUploadListener(MainProblemTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showUpload() {
		Logger.i("点击了我！！");
		activity.useDialogselect();
	}

}
