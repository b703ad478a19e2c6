/*
 * Receives the completion of a Qiniu upload. On failure it posts ImageUploadFailTask through
 * AQUtility. On success it builds the image URL from the server-provided base and the returned
 * key, and posts ImageUpdateTask after 500 ms.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class ImageUploadHandler implements UpCompletionHandler {

  final UploadSelectCallback6 owner;
  final UploadSelectResult result;

  ImageUploadHandler(final UploadSelectCallback6 owner, final UploadSelectResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void complete(String key, ResponseInfo info, JSONObject response) {
    // A missing ResponseInfo, any error text, or any status other than 200 counts as a failure.
    if (info == null || info.error != null || info.statusCode != 200) {
      AQUtility.post(new ImageUploadFailTask(this));
      return;//走错误
    }

    // The base URL, a slash and the key are joined: base "B" with key "k" gives "B/k".
    final String url = result.master.url + "/" + key;

    AQUtility.postDelayed(new ImageUpdateTask(this, url), 500);
  }

}
