/*
 * Receives the Qiniu upload result for a profile image. A failed upload posts
 * ProfileUploadFailTask. A successful one builds the image URL and sends it to the server as the
 * owner's infoKey field for the current user id, and ProfileUpdateCallback2 handles the reply.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.drabero.framework.protocol.BaseProtocol;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.my.MyProfileActivity;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class ProfileUploadHandler implements UpCompletionHandler {

  final ProfileUploadCallback owner;
  final UploadSelectResult result;

  ProfileUploadHandler(final ProfileUploadCallback owner, final UploadSelectResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void complete(String key, ResponseInfo info, JSONObject response) {
    // Failure covers a missing ResponseInfo, any error text, or any status other than 200.
    if (info == null || info.error != null || info.statusCode != 200) {
      AQUtility.post(new ProfileUploadFailTask(this));
      return;//走错误
    }

    // The server-provided base, a slash and the upload key are joined: base "B" with key "k" gives
    // "B/k".
    final String url = result.master.url + "/" + key;

    BaseProtocol<BaseResult> protocol = LawbabyApi.chnageuserinfoV2(GlobalConstants.userid, owner.infoKey, url);
    // The callback is attached before execute so it is in place when the reply arrives, and it
    // keeps the URL for the image reload that follows.
    protocol.callback(new ProfileUpdateCallback2(this, url));
    protocol.execute(MyProfileActivity.getQuery(owner.activity), -1L);
  }
}
