/*
 * Shows the server message of a rejected upload-storage answer as a long toast;
 * AudioUploadCallback posts it only when msg is non-empty, and the empty-string prefix makes the
 * value text.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

class ErrorToastRunnable implements Runnable
{
    final UploadSelectResult result;
    final AudioUploadCallback callback;

    ErrorToastRunnable(AudioUploadCallback callback, UploadSelectResult result)
    {
        this.callback = callback;
        this.result = result;
    }

    public void run()
    {
        CommonUtil.toast(Toast.LENGTH_LONG, "" + result.msg);
    }
}
