/*
 * Finishes a qiniu upload that UploadSelectCallback5 started. It builds the file URL from
 * master.url and the key. It then reports to that callback's listener with the slot index, path,
 * width and height.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class QiniuCompletionHandler3 implements UpCompletionHandler {
	
	final UploadSelectCallback5 self;
	final UploadSelectResult r;
	final int w;
	final int h;
	
	QiniuCompletionHandler3(UploadSelectCallback5 self, UploadSelectResult r, int w, int h) {
		this.self = self;
		this.r = r;
		this.w = w;
		this.h = h;
	}
	
	@Override
	public void complete(String key, ResponseInfo info,
			JSONObject response) {
		final String url = r.master.url + "/" + key;
		System.out.println("FileUploadService----callback---222---UploadSelectResult=" + r
				+ "  url=" + url);
		// A missing info, an error, or any status other than 200 is reported as a failure with an
		// empty URL.
		if (info == null || info.error != null
				|| info.statusCode != 200) {
			if (self.listener != null) {
				self.listener.onResult(false, self.idx, "", self.path, w, h);
			}
		} else {
			
			// After the activity's uploadFailed is set, a success is not delivered.
			if (!self.self.uploadFailed && self.listener != null) {
				self.listener.onResult(true, self.idx, url, self.path, w, h);
			}
		}
	}
}
