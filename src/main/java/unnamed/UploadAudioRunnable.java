/*
 * Checks a recorded audio file and hands it to the activity for upload. Files under 1024 bytes are
 * rejected with a toast. Otherwise a CgxMsb is built from the file's base name, the user id, a
 * timestamp, the path, the upload topic and reply ids and an API type, and is passed to
 * startUploadFileAudio.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.CgxMsb;

import java.io.File;

public class UploadAudioRunnable implements Runnable {

    @Override
    public void run() {
        long l = (new File(filePath)).length();
        // The dialog is closed before the size check, so it is gone on both branches.
        activity.weixinDialog.cancel();
        if (l < 1024L) {
            activity.weixinDialog.cancel();
            CommonUtil.toast(Toast.LENGTH_LONG, "录制文件错误，请重新录制！");
        } else {
            String timestamp = (new StringBuilder()).append("").append(System.currentTimeMillis()).toString();
            // The name loses its directory here and its extension at the first dot below:
            // "/x/rec.amr" gives "rec.amr", then "rec".
            String fileName = filePath.substring(1 + filePath.lastIndexOf('/'));
            // The type follows chattingBarAPIType when that is 3 or 4, and is 0 for any other
            // value.
            int type = 0;
            if(activity.chattingBarAPIType() == 3)
            	type = 3;
            else if(activity.chattingBarAPIType() == 4)
            	type = 4;
            activity.startUploadFileAudio(new CgxMsb(fileName.substring(0, fileName.indexOf(".")), 
            		GlobalConstants.userid, timestamp, filePath, "", TopicDetailActivity.getUploadTopicId(activity), TopicDetailActivity.getUploadReplyId(activity), 0,type),
            		TopicDetailActivity.getAQuery(activity), type);
        }
    }

    public UploadAudioRunnable(TopicDetailActivity topicDetailActivity, String s) {
        super();
        activity = topicDetailActivity;
        filePath = s;
    }

    final String filePath;
    final TopicDetailActivity activity;
}
