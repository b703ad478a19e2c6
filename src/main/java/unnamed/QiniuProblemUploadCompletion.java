/*
 * Completion handler for the qiniu upload of the problem picture. It joins the storage base URL
 * and the returned key into the image URL. Missing response info, an error or a non-200 status
 * posts ProblemUploadFailToastTask to the main thread. Success passes the URL and counts to
 * uploadImageIcon unless photoSelected is set, in which case nothing happens.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class QiniuProblemUploadCompletion implements UpCompletionHandler{
	final ProblemImageUploadCallback owner;
	final UploadSelectResult result;
	QiniuProblemUploadCompletion(ProblemImageUploadCallback owner,UploadSelectResult result){
		this.owner=owner;
		this.result=result;
	}
	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		String url = result.master.url + "/" + key;
		System.out.println("FileUploadService----callback---222---UploadSelectResult=" + result+"  url="+url); 
		if (info == null || (info != null && info.error != null) || (info != null && info.statusCode != 200)){
			AQUtility.post(new ProblemUploadFailToastTask(this));
		}else{
			if (!owner.activity.photoSelected){
				owner.activity.uploadImageIcon(url, "" + owner.activity.selectedCount, "" + owner.activity.maxCount);
			}
		}
	}
}
