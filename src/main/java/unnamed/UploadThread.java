/*
 * Uploads one recorded audio item to a storage backend, submits the resulting URL to the question
 * API and cleans up locally. It uses master when set, else slave; a URL already on msb skips the
 * storage upload. A successful submit deletes the database row, moves the recording to the cache
 * path under the returned audio id and posts CgxOkEvent then CgxListRefrushEvent. On any failure
 * from a master attempt with a non-"qiniu" slave it starts a slave-only UploadThread; otherwise it
 * calls FileUploadService.notifyUploadFail.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.bean.UploadaudioResult;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.event.CgxListRefrushEvent;
import com.torlavia.client.event.CgxOkEvent;
import com.torlavia.client.net.ApiManager;
import com.torlavia.client.protocol.serveobj.UploadSelectMsb;
import com.torlavia.client.service.FileUploadService;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.UploadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;
import java.util.List;

public class UploadThread extends Thread {

    public CgxMsb msb;
    /**
     * Preferred storage; null marks a slave-only fallback thread, which never starts another
     * fallback.
     */
    public UploadSelectMsb master;
    public UploadSelectMsb slave;
    final FileUploadService service;

    public UploadThread(FileUploadService service, CgxMsb msb, UploadSelectMsb master, UploadSelectMsb slave) {

        this.service = service;
        this.msb = msb;
        this.master = master;
        this.slave = slave;
    }

    public void run() {
        UploadSelectMsb select;
        // With both entries null and no URL on msb, the storage checks below throw into the catch
        // block, which reports failure.
        if (UploadThread.this.master != null) {
            select = UploadThread.this.master;
        } else {
            select = slave;
        }
        try {
            // A null msb skips all work, with no failure notice.
            if (msb != null) {
                // Creates the service's database the first time any thread finds it missing.
                if (FileUploadService.getDb(service) == null)
                    FileUploadService.setDb(service, new CGXDB(service));

                String uploadUrl = "";
                // A URL already on msb, as QiniuUploadHandler2 sets it, means the file is stored
                // and only the submit step remains.
                if (msb.url != null && !msb.url.equals("")) {
                    uploadUrl = msb.url;
                } else if (select.storage.equals("upyun")) {
                    uploadUrl = UploadUtils.uploadUpyun(
                            1, msb.path, select.url);
                } else if (select.storage.equals("alioss")) {
                    // select.date is parsed as epoch milliseconds; a non-numeric value throws into
                    // the catch block.
                    uploadUrl = UploadUtils.uploadAlioss(
                            1, select.aid,
                            select.sid, select.bucket, msb.path,
                            select.node,
                            new Date(Long.parseLong(select.date)),
                            select.url);
                } else if (select.storage.equals("msbyun")) {
                    uploadUrl = UploadUtils
                            .uploadMsbyun(1, select.aid,
                                    select.sid, select.bucket,
                                    msb.path, select.node,
                                    new Date(Long.parseLong(select.date)),
                                    select.url);
                }

                boolean deleteFlag;
                if (uploadUrl != null && !uploadUrl.equals("")) {
                    // Submits the URL with the duration as text, the user id, the question id and
                    // the service's upload type; a null result counts as a failed submit.
                    UploadaudioResult result = ApiManager.uploadaudioQuest(
                            uploadUrl, msb.audioDuration + "", GlobalConstants.userid,
                            msb.questid, FileUploadService.getUploadType(service));

                    if (result != null) {

                        // 上传成功 删除本地记录
                        FileUploadService.getDb(service).delete(
                                msb._id);

                        // Ends false when any remaining record for the same question has status 0,
                        // e.g. remaining statuses 1 and 0 give false.
                        deleteFlag = true;
                        List<CgxMsb> lists = FileUploadService.getDb(service)
                                .getListByQuestid(msb.questid);

                        if (lists != null && lists.size() != 0) {
                            for (CgxMsb cgxmsb : lists) {
                                if (cgxmsb.status == 0) {
                                    deleteFlag = false;
                                    break;
                                }
                            }
                        }

                        // The local recording path is derived from the row id.
                        String tempFilePath = Commons.getRecordPathCGX("",
                                msb._id);
                        File tempFile = new File(tempFilePath);

                        if (tempFile.exists()) {
                            // Moves the recording to the cache path keyed by the returned audio
                            // id.
                            tempFile.renameTo(new File(
                                    Commons.getCacheRecordPath(result.audioid)));

                            File f = new File(
                                    Commons.getCacheRecordPath(result.audioid));

                            System.out.println("FileUploadService-----f.path="
                                    + f.getPath() + "   length="
                                    + f.length());
                        }

                        // Only a console line marks a recording still at the old path after the
                        // move attempt.
                        if (tempFile.exists()) {
                            System.out.println("--tempFile.exists()---");
                        }

                        // Carries the row id, audio id, URL, duration, completion time in
                        // milliseconds as text and question id; the list refresh event follows it.
                        EventBus.getDefault().post(
                                new CgxOkEvent(msb._id,
                                        result.audioid, uploadUrl, msb.audioDuration, System
                                        .currentTimeMillis()
                                        + "", msb.questid));

                        // 刷新问题列表
                        EventBus.getDefault().post(
                                new CgxListRefrushEvent());

                    } else if (UploadThread.this.master != null && this.slave != null
                            && this.slave.storage != null
                            && !this.slave.storage.equals("qiniu")) {
                        // A failed submit falls back to slave alone only from a master attempt
                        // with a non-"qiniu" slave; the new thread has master null, so the
                        // fallback happens at most once per item.
                        new UploadThread(service, msb, null, slave)
                                .start();
                    } else {
                        // 发通知
                        FileUploadService.notifyUploadFail(service, msb, FileUploadService
                                .getDb(service));
                    }

                } else if (UploadThread.this.master != null && this.slave != null
                        && this.slave.storage != null
                        && !this.slave.storage.equals("qiniu")) {
                    // Same fallback rule when the storage upload returned no URL.
                    new UploadThread(service, msb, null, this.slave)
                            .start();
                } else {
                    FileUploadService.notifyUploadFail(service, msb, FileUploadService
                            .getDb(service));
                }

            }

        } catch (Exception e) {
            // Exceptions anywhere above, including date parsing and submit errors, take the same
            // fallback-or-notify path.
            if (UploadThread.this.master != null && this.slave != null
                    && this.slave.storage != null
                    && !this.slave.storage.equals("qiniu")) {
                new UploadThread(service, msb, null, this.slave).start();
            } else {
                FileUploadService.notifyUploadFail(service, msb, FileUploadService.getDb
                        (service));
            }

            e.printStackTrace();
        }
    }
}
