/*
 * Handles a finished consult-screen recording at path. It closes weixinDialog and rejects tiny
 * files with a toast. Otherwise it starts the audio upload, adds a local audio entry as a
 * LawyerAnswer or UserReask depending on chattingBarAPIType, and then rebuilds the adapter from
 * getAnswers.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.AudioMessage;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.UserReask;

import java.io.File;

public class RecordedFileRunnable implements Runnable {
	final ConsultDetailActivity activity;
	final String path;

	public RecordedFileRunnable(ConsultDetailActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		String id;
		long fileLength = new File(path).length();
		activity.weixinDialog.cancel();
		// Files under 1024 bytes count as failed. File.length returns 0 for a missing file, so a
		// missing file also ends up here.
		if (fileLength < 1024) {
			activity.weixinDialog.cancel();
			CommonUtil.toast(Toast.LENGTH_LONG, "录制文件错误，请重新录制！");
		} else {
			id = System.currentTimeMillis() + "";
			// The key is the file name after the last slash, and idbigpic is that name up to its
			// first dot. For example, /sd/rec/abc.amr gives abc.amr and abc. A name with no dot
			// makes substring throw.
			String key = path.substring(path.lastIndexOf('/') + 1);
			int reasktype;
			// reasktype copies chattingBarAPIType when it is 1 or 2 and is 0 otherwise. The same
			// value goes into the CgxMsb and into the upload call.
			if (activity.chattingBarAPIType() == 1) {
				reasktype = 1;
			} else if (activity.chattingBarAPIType() == 2) {
				reasktype = 2;
			} else {
				reasktype = 0;
			}
			String idbigpic = key.substring(0, key.indexOf("."));
			CgxMsb cgx = new CgxMsb(idbigpic, GlobalConstants.userid, id, path, "", ConsultDetailActivity.getUploadType(activity), activity.questionid, 0, reasktype);
			activity.startUploadFileAudio(cgx, ConsultDetailActivity.getAQuery(activity), reasktype);
			AudioMessage audio = new AudioMessage();
			audio.time = ConsultDetailActivity.getUploadType(activity);
			audio.url = path;
			audio.status = 0;
			audio._id = idbigpic;

			// Type 1 adds a LawyerAnswer and type 2 a UserReask, each with type 10 and the audio
			// attached. Any other type adds nothing, but the list is still rebuilt below.
			if (activity.chattingBarAPIType() == 1) {
				LawyerAnswer answer = new LawyerAnswer();
				answer._id = System.currentTimeMillis() + "";
				answer.type = 10;
				answer.updated = System.currentTimeMillis();
				answer.audio = audio;
				answer.userid = GlobalConstants.userid;
				ConsultDetailActivity.addReplyToAnswers(activity, ConsultDetailActivity.hasAnswerFromUser(activity, answer), answer);
			} else if (activity.chattingBarAPIType() == 2) {
				UserReask reask = new UserReask();
				reask._id = System.currentTimeMillis() + "";
				reask.type = 10;
				reask.updated = System.currentTimeMillis();
				reask.audio = audio;
				reask.userid = GlobalConstants.userid;
				ConsultDetailActivity.addReaskToAnswers(activity, ConsultDetailActivity.canAddReask(activity, reask), reask);
			}
			ConsultDetailActivity.getAdapter(activity).clear();
			ConsultDetailActivity.getAdapter(activity).addAll(ConsultDetailActivity.getAnswers(activity));
		}
	}
}
