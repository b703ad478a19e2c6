/*
 * Second stage of the profile upload. When Qiniu reports completion, it either sends the file's
 * URL to the server through chnageuserinfoV2 with a ProfileUpdateCallback, or posts
 * UploadFailRunnable2.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.drabero.framework.protocol.BaseProtocol;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.my.MyProfile2Activity;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class QiniuCompletionHandler4 implements UpCompletionHandler {
	final QiniuUploadCallback parent;
	final UploadSelectResult result;

	QiniuCompletionHandler4(QiniuUploadCallback parent, UploadSelectResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void complete(String key, ResponseInfo response, JSONObject arg2) {
		// Success needs a non-null response with no error and HTTP 200; anything else counts as
		// failure.
		if (response != null && response.error == null && response.statusCode == 200) {
			// Joins the storage base URL and the upload key, so base "b" and key "k" give "b/k".
			String url = result.master.url + "/" + key;
			// parent.key is the profile field key chosen at the first stage.
			BaseProtocol<BaseResult> proto = LawbabyApi.chnageuserinfoV2(GlobalConstants.userid, parent.key, url);
			proto.callback(new ProfileUpdateCallback(this, url));
			proto.execute(MyProfile2Activity.getQuery(parent.activity), -1L);
		} else {
			// Failure handling is queued with AQUtility.post, not run inline.
			AQUtility.post(new UploadFailRunnable2(this));
		}
	}
}
