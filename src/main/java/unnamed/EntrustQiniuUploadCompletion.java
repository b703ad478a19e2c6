/*
 * Completion handler for the qiniu upload of one entrust image. It builds the image URL from the
 * storage base URL and the returned key, then reports failure if the response info is missing,
 * carries an error or is not HTTP 200, and success otherwise. The failure report keeps the local
 * path and size but sends an empty URL.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class EntrustQiniuUploadCompletion implements UpCompletionHandler{
	final EntrustImageUploadCallback owner;
	final UploadSelectResult result;
	final int width,height;
	EntrustQiniuUploadCompletion(EntrustImageUploadCallback owner,UploadSelectResult result,int width,int height){
		this.owner=owner;
		this.result=result;
		this.width=width;
		this.height=height;
	}
	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		String url = result.master.url + "/" + key;
		System.out.println("FileUploadService----callback---222---UploadSelectResult=" + result+"  url="+url);

		if (info == null || (info != null && info.error != null) || (info != null && info.statusCode != 200)){
			if (owner.listener != null) owner.listener.onImageUploaded(false, owner.index, "", owner.localPath,width,height);
		}else{

			// While isUploading is set a success is dropped silently, with no report and no dialog
			// change.
			if (!owner.activity.isUploading){
				if (owner.listener != null) owner.listener.onImageUploaded(true,owner.index,url,owner.localPath,width,height);
			}

		}
	}
}
