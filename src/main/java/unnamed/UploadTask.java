/*
 * Uploads the file at session.path to result's master storage, which is upyun, alioss or msbyun. A
 * non-empty url is reported to session.listener as success with the session position, url, path
 * and this task's position and count. If activity.uploadFailed is set, the dialog is cancelled
 * instead. An empty url, including one from an unknown storage name, is reported as failure with
 * empty strings and zeros.
 */
package unnamed;

import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

class UploadTask implements Runnable {
    final PublishSelectCallback session;
    final UploadSelectResult result;
    final int position;
    final int count;

    UploadTask(PublishSelectCallback session, UploadSelectResult result, int position, int count) {
        this.session = session;
        this.result = result;
        this.position = position;
        this.count = count;
    }

    @Override
    public void run() {
        String url = "";
        if (result.master.storage.equals("upyun")) {
            url = UploadUtils.uploadUpyun(0, session.path, result.master.url);
        } else if (result.master.storage.equals("alioss")) {
            // master.date is parsed as epoch milliseconds; a non-numeric value throws out of run.
            url = UploadUtils.uploadAlioss(0, result.master.aid, result.master.sid, result.master.bucket, session.path, result.master.node, new Date(Long.parseLong(result.master.date)), result.master.url);
        } else if (result.master.storage.equals("msbyun")) {
            url = UploadUtils.uploadMsbyun(0, result.master.aid, result.master.sid, result.master.bucket, session.path, result.master.node, new Date(Long.parseLong(result.master.date)), result.master.url);
        }
        if (url != null && !"".equals(url)) {
            // Once uploadFailed is set, later successful uploads are not reported.
            if (!session.activity.uploadFailed) {
                if (session.listener != null)
                    session.listener.onResult(true, session.position, url, session.path, position, count);
            } else {
                session.activity.weixinDialog.cancel();
            }
        } else {
            // Failure is reported without cancelling the dialog or setting uploadFailed here.
            if (session.listener != null) {
                session.listener.onResult(false, session.position, "", "", 0, 0);
            }
        }
    }
}
