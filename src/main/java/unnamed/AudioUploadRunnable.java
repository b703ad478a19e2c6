/*
 * Handles a finished recording. Files under 1 KB get a toast and nothing else. Otherwise it starts
 * the upload through startUploadFileAudio and appends a local type-4 chat entry. The upload's
 * CgxMsb and the local AudioMessage share one id: the file name without its extension.
 * chattingBarAPIType chooses both the upload type and whether a LawyerAnswer or a UserReask is
 * appended. Afterwards the shown message list is refilled from the loaded messages.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.AudioMessage;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.UserReask;

import java.io.File;

public class AudioUploadRunnable implements Runnable {
	final AdviserDetailActivity activity;
	final String path;

	public AudioUploadRunnable(final AdviserDetailActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		File file = new File(path);
		long filesize = file.length();
		activity.weixinDialog.cancel();
		// Files under 1024 bytes count as failed recordings, so nothing is uploaded or added to
		// the chat.
		if (filesize < 1024) {// 录制出错
			activity.weixinDialog.cancel();
			CommonUtil.toast(Toast.LENGTH_LONG, "录制文件错误，请重新录制！");
		} else {
			String msgid = System.currentTimeMillis() + "";
			// Takes the text after the last '/', so ".../abc.amr" gives "abc.amr". The part before
			// the first dot, "abc", becomes the id, so the file name must contain a dot.
			String filename = path.substring(path.lastIndexOf('/') + 1);

			// chattingBarAPIType 1 or 2 passes through unchanged. Any other value sends type 0,
			// and no local message is added below.
			int repuidods = 0;
			
			if(activity.chattingBarAPIType() == 1){
				repuidods = 1;
			}else if(activity.chattingBarAPIType() == 2){
				repuidods = 2;
			}
			activity.startUploadFileAudio(new CgxMsb(filename.substring(0,
					filename.indexOf(".")), GlobalConstants.userid, msgid,
					path, "", AdviserDetailActivity.getRecordTime(activity), activity.questionid, 0,
					repuidods), AdviserDetailActivity.getQuery(activity), repuidods,
					AdviserDetailActivity.getUploadCallback(activity));

			// 加到本地聊天记录
			AudioMessage audio = new AudioMessage();
			audio.time = AdviserDetailActivity.getRecordTime(activity);
			audio.url = path;
			audio.status = 0;
			audio._id = filename.substring(0, filename.indexOf("."));
			if(activity.chattingBarAPIType() == 1){
				LawyerAnswer answer = new LawyerAnswer();
				answer._id = System.currentTimeMillis() + "";
				answer.type = 4;
				answer.updated = System.currentTimeMillis();
				answer.audio = audio;
				answer.userid = GlobalConstants.userid;
				AdviserDetailActivity.addMessage(activity, AdviserDetailActivity.toPosition(activity, answer), answer);
			}else if(activity.chattingBarAPIType() == 2){
				UserReask reask = new UserReask();
				reask._id = System.currentTimeMillis() + "";
				reask.type = 4;
				reask.updated = System.currentTimeMillis();
				reask.audio = audio;
				reask.userid = GlobalConstants.userid;
				AdviserDetailActivity.addMessage(activity, AdviserDetailActivity.toPosition(activity, reask), reask);
			}

			// The visible list is cleared and rebuilt from getLoadedMessages rather than appended
			// to.
			AdviserDetailActivity.getMessages(activity).clear();
			AdviserDetailActivity.getMessages(activity).addAll(AdviserDetailActivity.getLoadedMessages(activity));
		}
	}
}
