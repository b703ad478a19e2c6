/*
 * Uploads one image synchronously to the storage named in the reply: "upyun", "alioss" or
 * "msbyun". It then reports the resulting URL to the owner's listener. Any other storage name
 * leaves the URL empty, which is reported as failure. A success is reported only while the
 * activity's isUploading is false; otherwise the waiting dialog is cancelled and the listener
 * hears nothing.
 */
package unnamed;

import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

class UploadStorageTask implements Runnable {
    final UploadSelectCallback4 owner;
    final UploadSelectResult result;
    final int width;
    final int height;

    UploadStorageTask(UploadSelectCallback4 uploadSelectCallback4, UploadSelectResult result, int width, int height) {
        owner = uploadSelectCallback4;
        this.result = result;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        String uploadurl = "";
        if (result.master.storage.equals("upyun")) {
            uploadurl = UploadUtils.uploadUpyun(0, owner.path,
                    result.master.url);
        } else if (result.master.storage.equals("alioss")) {
            // The alioss and msbyun calls take the same arguments: aid, sid, bucket, the local
            // path, node, a Date built from the millisecond master.date, and the base URL.
            uploadurl = UploadUtils.uploadAlioss(0, result.master.aid,
                    result.master.sid, result.master.bucket, owner.path,
                    result.master.node, new Date(
                            Long.parseLong(result.master.date)),
                    result.master.url);
        } else if (result.master.storage.equals("msbyun")) {
            uploadurl = UploadUtils.uploadMsbyun(0, result.master.aid,
                    result.master.sid, result.master.bucket, owner.path,
                    result.master.node, new Date(
                            Long.parseLong(result.master.date)),
                    result.master.url);
        }
        // A null or empty URL means failure. This path reports an empty path, while a success
        // passes owner.path.
        if (uploadurl == null || "".equals(uploadurl)) { // 上传失败
            if (owner.listener != null) {
                owner.listener.onImageUploaded(false, owner.index, "",
                        "", 0, 0);
            }
        } else {    // 成功，进入方法
            // If isUploading is already set, a successful upload only closes the dialog, with no
            // result sent.
            if (!owner.activity.isUploading) {
                if (owner.listener != null) {
                    owner.listener
                            .onImageUploaded(true, owner.index, uploadurl,
                                    owner.path, width, height);
                }
            } else {
                owner.activity.weixinDialog.cancel();
            }
        }
    }
}
