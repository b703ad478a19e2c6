/*
 * First step of a profile image upload, handling the server's answer that gives the upload
 * settings. Any error closes the progress dialog and toasts the status message or the server
 * message. For "qiniu" storage it hands the local file to UploadUtils.uploadByQiniu with a
 * ProfileUploadHandler, which continues the chain. The path, infoKey, activity and type fields are
 * read later by that handler and its callbacks.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.activity.my.MyProfileActivity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;
import com.torlavia.client.utils.Util;

import java.util.Date;

public class ProfileUploadCallback extends AjaxCallback<UploadSelectResult> {

  final String path;
  final String infoKey;
  final MyProfileActivity activity;
  final int type;

  public ProfileUploadCallback(final MyProfileActivity activity, final String path, final String infoKey, final int type) {
    super();
    this.activity = activity;
    this.path = path;
    this.infoKey = infoKey;
    this.type = type;
  }

  @Override
  public void callback(final String url, final UploadSelectResult result, final AjaxStatus status) {
    handleResult(url,result,status);
  }

  public void handleResult(final String url, final UploadSelectResult result, final AjaxStatus status) {
    // An aborted or empty reply toasts the AjaxStatus message, because there is no server message
    // to show.
    if (this == null || getAbort() || result == null) {
      activity.weixinDialog.cancel();
      Util.toast(status.getMessage());
      return;
    }
    if (result.status != 0) {
      activity.weixinDialog.cancel();
      Util.toast(result.msg);
      return;
    }

    // Any storage other than "qiniu" closes the progress dialog, with nothing uploaded and no
    // message shown.
    if(!result.master.storage.equals("qiniu")){
      activity.weixinDialog.cancel();
      return;
    }

    // master.date must be a decimal count of milliseconds since the epoch; text that is not a
    // number makes Long.parseLong throw NumberFormatException.
    Date date = new Date(Long.parseLong(result.master.date));
    UploadUtils.uploadByQiniu(0, date, path, new ProfileUploadHandler(this, result));//构建handler
  }

}
