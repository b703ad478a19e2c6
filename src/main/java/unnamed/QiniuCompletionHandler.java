/*
 * Completion handler for a Qiniu upload started by UploadSelectCallback: it joins the storage base
 * URL and the returned key into the file URL and reports to the listener with the callback's
 * position and path.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class QiniuCompletionHandler implements UpCompletionHandler {

	final UploadSelectCallback owner;
	final UploadSelectResult result;
	final int width;
	final int height;

	QiniuCompletionHandler(UploadSelectCallback owner, UploadSelectResult result, int width, int height) {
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
		// Success needs non-null info, no error and HTTP 200; while the activity's isUploading
		// flag is set a success is not reported, but a failure always is when a listener exists.
		if (info != null && info.error == null && info.statusCode == 200) {
			if (!owner.activity.isUploading) {
				if (owner.listener != null) {
					owner.listener.onUploadResult(true, owner.position, url, owner.path,
							width, height);
				}
			}
		} else {
			if (owner.listener != null) {
				owner.listener.onUploadResult(false, owner.position, "",
						owner.path, width, height);
			}
		}
	}
}
