/*
 * Completion handler for a Qiniu upload started by PublishSelectCallback: it joins the storage
 * base URL and the returned key into the file's URL and reports the outcome to that callback's
 * listener with its position and path.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class PublishQiniuHandler implements UpCompletionHandler {

	final PublishSelectCallback owner;
	final UploadSelectResult result;
	final int width;
	final int height;

	PublishQiniuHandler(PublishSelectCallback owner, UploadSelectResult result, int width, int height) {
		this.owner = owner;
		this.result = result;
		this.width = width;
		this.height = height;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		String url = result.master.url + "/" + key;
		System.out
				.println("FileUploadService----callback---222---UploadSelectResult="
						+ result + "  url=" + url);
		// Success needs a non-null info with no error and HTTP 200; while the activity's
		// uploadFailed flag is set a success is not reported at all, whereas a failure is reported
		// whenever a listener exists.
		if (info != null && info.error == null && info.statusCode == 200) {
			if (!owner.activity.uploadFailed) {
				if (owner.listener != null) {
					owner.listener.onResult(true, owner.position, url, owner.path,
																						 width, height);
				}
			}
		} else {
			if (owner.listener != null) {
				owner.listener.onResult(false, owner.position, "",
																				 owner.path, width, height);
			}
		}
	}

}
