/*
 * Uploads one recorded audio item on its own thread and then registers it with the server. Unless
 * the item already has a url, it picks a storage target and sends the local file there, then calls
 * ApiManager.uploadaudioQuest. On a reply it deletes the item's DB row, moves the recording into
 * the cache under the returned audioid and posts EventBus events. On a null reply it calls the
 * activity's headerFail. The DB handle lives on the activity and is created here if absent.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.BaseImageActivity;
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
import java.util.List;
import java.util.Date;

public class AudioUploadThread extends Thread {
    final BaseImageActivity activity;
    public CgxMsb cgxMsb;
    /**
     * Preferred storage target; when it is null, fallbackUpload is used instead.
     */
    public UploadSelectMsb primaryUpload;
    public UploadSelectMsb fallbackUpload;

    public AudioUploadThread(BaseImageActivity activity, CgxMsb cgxMsb, UploadSelectMsb primaryUpload, UploadSelectMsb fallbackUpload) {
        this.activity = activity;
        this.cgxMsb = cgxMsb;
        this.primaryUpload = primaryUpload;
        this.fallbackUpload = fallbackUpload;
    }

    @Override
    public void run() {
        // Primary wins when non-null. If both are null and the item has no url, reading
        // upload.storage throws, and that exception ends up in the catch below.
        UploadSelectMsb upload = primaryUpload != null ? primaryUpload : fallbackUpload;
        try {
            if (cgxMsb != null) {
                // The DB handle is stored on the activity, so it is only built here when no
                // earlier caller has set it.
                if (activity.cgxDB == null) {
                    activity.cgxDB = new CGXDB(activity);
                }
                String url = "";
                // An item whose url is already non-empty skips sending the file and is only
                // registered.
                if (cgxMsb.url != null && !cgxMsb.url.equals("")) {
                    url = cgxMsb.url;
                } else {
                    // The storage string picks the upload routine. An unrecognised value leaves
                    // url empty, so nothing is registered and headerFail is not called. The other
                    // two branches parse upload.date as epoch milliseconds; a non-numeric date
                    // throws and is caught below.
                    if (upload.storage.equals("upyun")) {
                        url = UploadUtils.uploadUpyun(1, cgxMsb.path, upload.url);
                    } else if (upload.storage.equals("alioss")) {
                        url = UploadUtils.uploadAlioss(1, upload.aid, upload.sid, upload.bucket, cgxMsb.path, upload.node, new Date(Long.parseLong(upload.date)), upload.url);
                    } else if (upload.storage.equals("msbyun")) {
                        url = UploadUtils.uploadMsbyun(1, upload.aid, upload.sid, upload.bucket, cgxMsb.path, upload.node, new Date(Long.parseLong(upload.date)), upload.url);
                    }
                }
                // A null or empty url from the storage call ends the run without any failure
                // callback.
                if (url != null && !url.equals("")) {
                    UploadaudioResult r = ApiManager.uploadaudioQuest(url, "" + cgxMsb.audioDuration, GlobalConstants.userid,
                            cgxMsb.questid, BaseImageActivity.getUploadIndex(activity)
                    );
                    if (r != null) {
                        // The row is deleted before the remaining rows for the same question are
                        // read, so this item is not in the list.
                        activity.cgxDB.delete(cgxMsb._id);
                        List<CgxMsb> list = activity.cgxDB.getListByQuestid(cgxMsb.questid);
                        // isnot stays true when the list is null or empty, or when no remaining
                        // item has status 0.
                        boolean isnot = true;
                        if (list != null && list.size() != 0) {
                            for (CgxMsb c : list) {
                                if (c.status == 0) {
                                    isnot = false;
                                    break;
                                }
                            }
                        }

                        // The recording kept under the item's _id is renamed to the cache path
                        // keyed by the server's audioid; renameTo's result is not checked.
                        String path = Commons.getRecordPathCGX("", cgxMsb._id);
                        File f = new File(path);
                        if (f.exists()) {
                            f.renameTo(new File(Commons.getCacheRecordPath(r.audioid)));
                            File cached = new File(Commons.getCacheRecordPath(r.audioid));
                            System.out.println("FileUploadService-----f.path=" + cached.getPath() + "   length=" + cached.length());
                        }
                        // After a successful rename f no longer exists, so this line prints only
                        // when the file was not moved.
                        if (f.exists()) {
                            System.out.println("--tempFile.exists()---");
                        }
                        // The reply text is attached only when the server returned one; the
                        // timestamp is the current time in milliseconds as a string.
                        if (r.result != null && r.result.reply != null) {
                            EventBus.getDefault().post(new CgxOkEvent(cgxMsb._id, r.audioid, url, cgxMsb.audioDuration, "" + System.currentTimeMillis(), cgxMsb.questid, r.result.reply));
                        } else {
                            EventBus.getDefault().post(new CgxOkEvent(cgxMsb._id, r.audioid, url, cgxMsb.audioDuration, "" + System.currentTimeMillis(), cgxMsb.questid));
                        }
                        // The list refresh event is posted after the OK event, whichever OK
                        // variant was sent.
                        EventBus.getDefault().post(new CgxListRefrushEvent());
                    } else {
                        // A null server reply is reported through headerFail with the item and the
                        // shared DB handle.
                        activity.headerFail(cgxMsb, activity.cgxDB);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from uploading, date parsing or the API call, is only printed; the
            // thread ends without calling headerFail.
            e.printStackTrace();
        }
    }
}
