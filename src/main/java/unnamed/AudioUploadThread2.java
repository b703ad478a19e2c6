/*
 * Uploads one recorded audio message on a background thread and reports it to the server. Storage
 * comes from the master select, or from the slave select when master is null, and a record that
 * already has a url skips the storage upload. With a server result, the record is deleted from
 * CGXDB, the recording file moves to the cache path for the returned audio id, and two EventBus
 * events are posted. With no result, the activity's headerFail handles the record.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.BaseImageAdviserActivity;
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
import java.io.PrintStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AudioUploadThread2 extends Thread
{
    final BaseImageAdviserActivity activity;
    /**
     * Record to upload; when it is null, run does nothing.
     */
    public CgxMsb cgxMsb;
    public UploadSelectMsb masterSelect;
    public String remark;
    public UploadSelectMsb slaveSelect;

    public AudioUploadThread2(BaseImageAdviserActivity baseimageadviseractivity, CgxMsb cgxmsb, UploadSelectMsb uploadselectmsb, UploadSelectMsb uploadselectmsb1, String s)
    {
        super();
        activity = baseimageadviseractivity;
        cgxMsb = cgxmsb;
        masterSelect = uploadselectmsb;
        slaveSelect = uploadselectmsb1;
        remark = s;
    }

    @Override
    public void run()
    {
        UploadSelectMsb uploadselectmsb;
        // Only one storage is tried: master wins whenever present, and a failed master upload does
        // not fall back to slave.
        if(masterSelect != null)
        {
            uploadselectmsb = masterSelect;
        } else
        {
            uploadselectmsb = slaveSelect;
        }
        try
        {
            if(cgxMsb != null)
            {
                // The database is created lazily and kept on the activity, because the delete and
                // query below need it.
                if(activity.cgxDB == null)
                    activity.cgxDB = new CGXDB(activity);
                String s = "";
                // A non-empty url means the file is already stored, so only the server call below
                // runs.
                if(cgxMsb.url != null && !cgxMsb.url.equals(""))
                {
                    s = cgxMsb.url;
                } else
                {
                    // Each storage kind gets its own UploadUtils call, and the date string is
                    // parsed as epoch milliseconds. A storage string matching none of the three
                    // leaves s empty, and the method returns without calling headerFail.
                    if(uploadselectmsb.storage.equals("upyun"))
                        s = UploadUtils.uploadUpyun(1, cgxMsb.path, uploadselectmsb.url);
                    else
                    if(uploadselectmsb.storage.equals("alioss"))
                        s = UploadUtils.uploadAlioss(1, uploadselectmsb.aid, uploadselectmsb.sid, uploadselectmsb.bucket, cgxMsb.path, uploadselectmsb.node, new Date(Long.parseLong(uploadselectmsb.date)), uploadselectmsb.url);
                    else
                    if(uploadselectmsb.storage.equals("msbyun"))
                        s = UploadUtils.uploadMsbyun(1, uploadselectmsb.aid, uploadselectmsb.sid, uploadselectmsb.bucket, cgxMsb.path, uploadselectmsb.node, new Date(Long.parseLong(uploadselectmsb.date)), uploadselectmsb.url);
                }
                // A null or empty url from the uploaders skips both the server report and
                // headerFail.
                if(s != null && !s.equals(""))
                {
                    // The duration is sent as its decimal text, together with the user id, the
                    // question id, the activity's upload index and the remark.
                    UploadaudioResult uploadaudioresult = ApiManager.uploadaudioAdviser(s, (new StringBuilder()).append(cgxMsb.audioDuration).toString(), GlobalConstants.userid, cgxMsb.questid, BaseImageAdviserActivity.getUploadIndex(activity), remark);
                    if(uploadaudioresult != null)
                    {
                        // The record leaves the database before the events below are posted.
                        activity.cgxDB.delete(cgxMsb._id);
                        List list = activity.cgxDB.getListByQuestid(cgxMsb.questid);
                        // true when no remaining record of this question has status 0
                        boolean flag = false;
                        if(list != null)
                        {
                            int i = list.size();
                            flag = false;
                            if(i != 0)
                            {
                                Iterator iterator = list.iterator();
                                // Trace: for statuses [2, 0], flag is set false before reading 2,
                                // the loop continues, it is set false before reading 0, and the
                                // loop stops with false; running out of records leaves it true.
                                do
                                {
                                    flag = true;
                                    if(!iterator.hasNext())
                                        break;
                                    flag = false;
                                } while(((CgxMsb)iterator.next()).status != 0);
                            }
                        }
                        // The recording saved under the record id is moved to the cache path named
                        // by the returned audio id, and its new length is logged.
                        String s1 = Commons.getRecordPathCGX("", cgxMsb._id);
                        File file = new File(s1);
                        if(file.exists())
                        {
                            file.renameTo(new File(Commons.getCacheRecordPath(uploadaudioresult.audioid)));
                            File file1 = new File(Commons.getCacheRecordPath(uploadaudioresult.audioid));
                            PrintStream printstream = System.out;
                            StringBuilder stringbuilder = (new StringBuilder("FileUploadService-----f.path=")).append(file1.getPath()).append("   length=");
                            long l = file1.length();
                            printstream.println(stringbuilder.append(l).toString());
                        }
                        // True only if renameTo did not move the file; that case is only logged.
                        if(file.exists())
                        {
                            System.out.println("--tempFile.exists()---");
                        }
                        EventBus eventbus = EventBus.getDefault();
                        // The ok event carries the record id, new audio id, stored url, duration,
                        // current time in milliseconds as text and question id; the refresh event
                        // is posted after it.
                        CgxOkEvent cgxokevent = new CgxOkEvent(cgxMsb._id, uploadaudioresult.audioid, s, cgxMsb.audioDuration, (new StringBuilder()).append(System.currentTimeMillis()).toString(), cgxMsb.questid);
                        eventbus.post(cgxokevent);
                        EventBus eventbus1 = EventBus.getDefault();
                        CgxListRefrushEvent cgxlistrefrushevent = new CgxListRefrushEvent();
                        eventbus1.post(cgxlistrefrushevent);
                    } else
                    {
                        // A null server result hands the record and the database to the activity's
                        // failure handling.
                        activity.headerFail(cgxMsb, activity.cgxDB);
                    }
                }
            }
            return;
        }
        catch(Exception exception)
        {
            // Any exception is printed and ends the thread without headerFail, for example a null
            // select when no url is stored, or a non-numeric date.
            exception.printStackTrace();
            return;
        }
    }
}
