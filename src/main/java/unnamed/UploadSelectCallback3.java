/*
 * AQuery callback for the request that picks upload storage for a recorded message. If the call is
 * not aborted and a master storage is named, "qiniu" storage uploads through uploadByQiniu with a
 * QiniuUploadCompletion2. Any other storage starts an UploadAudioThread with the master and slave
 * selects. In every other case HeaderFailTask2 is posted, after a ShowUploadMessageTask when the
 * server sent an error message.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.io.PrintStream;
import java.util.Date;

public class UploadSelectCallback3 extends AjaxCallback
{
    public UploadSelectCallback3(BaseImageEntrustActivity baseimageentrustactivity, CgxMsb cgxmsb)
    {
        super();
        activity = baseimageentrustactivity;
        cgxMsb = cgxmsb;
    }
    final BaseImageEntrustActivity activity;
    final CgxMsb cgxMsb;

    @Override
    public void callback(String s, Object obj, AjaxStatus ajaxstatus)
    {
        onUploadSelectResult(s, (UploadSelectResult)obj, ajaxstatus);
    }

    public void onUploadSelectResult(String s, UploadSelectResult uploadselectresult, AjaxStatus ajaxstatus)
    {
        // Every condition must hold; a null result, an aborted call, a non-zero status or an empty
        // master storage falls through to the failure path below.
        if(this != null && !getAbort() && uploadselectresult != null && uploadselectresult.status == 0 && uploadselectresult.master != null && uploadselectresult.master.storage != null && !uploadselectresult.master.storage.equals(""))
        {
            PrintStream printstream = System.out;
            StringBuilder stringbuilder = (new StringBuilder("FileUploadService----callback---111---UploadSelectResult=")).append(uploadselectresult);
            printstream.println(stringbuilder);
            if(uploadselectresult.master.storage.equals("qiniu"))
            {
                // The master date is parsed as milliseconds, and a non-numeric value throws out of
                // the callback.
                Date date = new Date(Long.parseLong(uploadselectresult.master.date));
                String s1 = cgxMsb.path;
                QiniuUploadCompletion2 qiniuuploadcompletion2 = new QiniuUploadCompletion2(this, uploadselectresult);
                UploadUtils.uploadByQiniu(1, date, s1, qiniuuploadcompletion2);
                return;
            } else
            {
                (new UploadAudioThread(activity, cgxMsb, uploadselectresult.master, uploadselectresult.slave)).start();
                return;
            }
        }
        // The message task is posted only when a non-zero status comes with non-empty text;
        // HeaderFailTask2 follows in every failure case, including a null result.
        if(this != null && uploadselectresult != null && uploadselectresult.status != 0 && uploadselectresult.msg != null && !uploadselectresult.msg.equals(""))
        {
            AQUtility.post(new ShowUploadMessageTask(this, uploadselectresult));
        }
        AQUtility.postAsync(new HeaderFailTask2(this));
    }
}
