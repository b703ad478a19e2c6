/*
 * Uploads one recorded audio item, cgxMsb, and registers it with the server. The target is select,
 * or fallbackSelect when select is null. An existing cgxMsb.url is reused without uploading;
 * otherwise the file goes to upyun, alioss or msbyun. A non-empty url is sent to
 * uploadaudioEntrust. On a result the record is deleted, the file is renamed under the returned
 * audioid and events are posted; on null, headerFail runs.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.bean.UploadaudioResult;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.event.CgxListRefrushEvent;
import com.torlavia.client.event.CgxOkEvent;
import com.torlavia.client.net.ApiManager;
import com.torlavia.client.protocol.serveobj.UploadSelectMsb;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.UploadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;
import java.util.List;

public class UploadAudioThread extends Thread {
    final BaseImageEntrustActivity activity;
    public UploadSelectMsb select;
    /**
     * Used only when select is null, as QiniuUploadCompletion2 arranges for its slave retry.
     */
    public UploadSelectMsb fallbackSelect;
    public CgxMsb cgxMsb;


    public UploadAudioThread(BaseImageEntrustActivity activity, CgxMsb cgxMsb, UploadSelectMsb msb, UploadSelectMsb fallbackSelect) {
        this.activity = activity;
        this.cgxMsb = cgxMsb;
        this.select = msb;
        this.fallbackSelect = fallbackSelect;
    }

    @Override
    public void run() {
        UploadSelectMsb select;
        if (this.select != null)
            select = this.select;
        else
            select = this.fallbackSelect;
        try {

            // Without a record there is nothing to upload or report.
            if (cgxMsb == null) {
                return;
            }
            if (activity.cgxDB == null) {
                // Created on first use and kept on the activity, so headerFail calls receive the
                // same database instance.
                activity.cgxDB = new CGXDB(activity);
            }
            String url = "";
            if (cgxMsb.url != null && !cgxMsb.url.equals("")) {
                url = cgxMsb.url;
            } else {
                // select is read only when no url is stored; an unknown storage name leaves url
                // empty, and the thread ends without reporting.
                if (select.storage.equals("upyun")) {
                    url = UploadUtils.uploadUpyun(1, cgxMsb.path, select.url);
                } else if (select.storage.equals("alioss")) {
                    // select.date must hold epoch milliseconds as text; a non-numeric value throws
                    // NumberFormatException, caught below.
                    url = UploadUtils.uploadAlioss(1, select.aid, select.sid, select.bucket, cgxMsb.path, select.node, new Date(Long.parseLong(select.date)), select.url);
                } else if (select.storage.equals("msbyun")) {
                    url = UploadUtils.uploadMsbyun(1, select.aid, select.sid, select.bucket, cgxMsb.path, select.node, new Date(Long.parseLong(select.date)), select.url);
                }
            }
            if (url != null && !url.equals("")) {
                final UploadaudioResult result = ApiManager.uploadaudioEntrust(url, cgxMsb.audioDuration + "", GlobalConstants.userid, cgxMsb.questid, BaseImageEntrustActivity.getUploadType(activity));
                if (result != null) {
                    activity.cgxDB.delete(cgxMsb._id);
                    List<CgxMsb> msbs = activity.cgxDB.getListByQuestid(cgxMsb.questid);
                    boolean isAllOk = true;
                    if (msbs != null && msbs.size() != 0) {
                        for (CgxMsb msb : msbs) {
                            if (msb.status == 0) {
                                isAllOk = false;
                                break;
                            }
                        }
                    }
                    // The recording path is derived from the local record id, so the file is still
                    // found after the row is deleted.
                    String destpath = Commons.getRecordPathCGX("", cgxMsb._id);
                    File tempFile = new File(destpath);
                    if (tempFile.exists()) {
                        // The recording is renamed to the cache path named by the server's
                        // audioid.
                        tempFile.renameTo(new File(Commons.getCacheRecordPath(result.audioid)));
                        File f = new File(Commons.getCacheRecordPath(result.audioid));
                        System.out.println("FileUploadService-----f.path=" + f.getPath() + "   length=" + f.length());
                    }
                    if (tempFile.exists()) {
                        System.out.println("--tempFile.exists()---");
                    }
                    // The event carries the local id, server audioid, url, duration and the
                    // current time in milliseconds as text.
                    EventBus.getDefault().post(new CgxOkEvent(cgxMsb._id, result.audioid, url, cgxMsb.audioDuration, "" + System.currentTimeMillis(), cgxMsb.questid));
                    EventBus.getDefault().post(new CgxListRefrushEvent());

                } else {
                    activity.headerFail(cgxMsb, activity.cgxDB);
                }
            }
        } catch (Exception e) {
            // Any exception in the upload or the registration is only printed; headerFail is not
            // called in that case.
            e.printStackTrace();
        }
    }
}
