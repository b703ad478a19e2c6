/*
 * Finishes a voice recording: it checks the recorded file, starts its upload and inserts a local
 * audio message into the conversation list. The chatting bar's API type decides both the upload
 * type and where the message goes. Type 1 adds it as an answer reply and type 2 as a re-ask. Any
 * other value uploads with type 0 and adds no message, though the list is still rebuilt.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.AudioMessage;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.UserReask;

import java.io.File;

public class AudioUploadTask implements Runnable {

	final EntrustDetailActivity activity;
	final String path;

	public AudioUploadTask(EntrustDetailActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		File f = new File(path);
		long size = f.length();
		activity.weixinDialog.cancel();
		// Files under 1024 bytes count as a failed recording, so only a toast is shown and nothing
		// is uploaded.
		if (size < 1024) {
			activity.weixinDialog.cancel();
			CommonUtil.toast(Toast.LENGTH_LONG, "录制文件错误，请重新录制！");
		} else {
			String updated = System.currentTimeMillis() + "";
			// Strips the directory; the part before the first dot becomes the message id, e.g.
			// /sdcard/rec/abc.amr gives abc.amr and the id abc.
			String onlyName = path.substring(path.lastIndexOf('/') + 1);
			// Types 1 and 2 pass through unchanged, and anything else becomes 0.
			int APIType = 0;
			if (activity.chattingBarAPIType() == 1) {
				APIType = 1;
			} else if (activity.chattingBarAPIType() == 2) {
				APIType = 2;
			}

			activity.startUploadFileAudio(
					new CgxMsb(onlyName.substring(0, onlyName.indexOf(".")),
							GlobalConstants.userid, updated, path, "",
							EntrustDetailActivity.getPendingAnswerType(activity),
							activity.questionid, 0, APIType),
					EntrustDetailActivity.getQuery(activity),
					APIType);

			AudioMessage it = new AudioMessage();
			// The same pending value sent with the upload is stored as the message's time.
			it.time = EntrustDetailActivity.getPendingAnswerType(activity);
			it.url = path;
			it.status = 0;
			it._id = onlyName.substring(0, onlyName.indexOf("."));

			if (activity.chattingBarAPIType() == 1) {
				LawyerAnswer tmpAnswer = new LawyerAnswer();
				// A clock-based id and timestamp give the local entry its identity; type 10 is the
				// same value the re-ask branch uses.
				tmpAnswer._id = System.currentTimeMillis() + "";
				tmpAnswer.type = 10;
				tmpAnswer.updated = System.currentTimeMillis();
				tmpAnswer.audio = it;
				tmpAnswer.userid = GlobalConstants.userid;
				EntrustDetailActivity.addAnswerReply(activity,
						EntrustDetailActivity.hasAnswerFromUser(activity, tmpAnswer),
						tmpAnswer);
			} else if (activity.chattingBarAPIType() == 2) {
				UserReask ask = new UserReask();
				ask._id = System.currentTimeMillis() + "";
				ask.type = 10;
				ask.updated = System.currentTimeMillis();
				ask.audio = it;
				ask.userid = GlobalConstants.userid;
				EntrustDetailActivity.addReask(activity,
						EntrustDetailActivity.canReask(activity, ask), ask);
			}
			// Rebuilds the adapter from the activity's full answer list so the newly added entry
			// shows.
			EntrustDetailActivity.getAdapter(activity).clear();
			EntrustDetailActivity.getAdapter(activity).addAll(EntrustDetailActivity.getAnswers(activity));
		}
	}
}
