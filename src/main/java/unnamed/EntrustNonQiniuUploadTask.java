/*
 * Executor job that uploads the owner's local image to the non-qiniu storage named in the server
 * reply and reports the outcome to the owner's listener under the owner's index. A storage name
 * matching none of the three branches leaves the URL empty and so reports failure.
 */
package unnamed;

import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

class EntrustNonQiniuUploadTask implements Runnable {
	final EntrustImageUploadCallback owner;
	final UploadSelectResult result;
	final int width,height;
	EntrustNonQiniuUploadTask(EntrustImageUploadCallback owner,UploadSelectResult result,int width,int height){
		this.owner=owner;
		this.result=result;
		this.width=width;
		this.height=height;
	}

	@Override
	public void run() {
		String url="";
		if (result.master.storage.equals("upyun")) {
			url = UploadUtils.uploadUpyun(0, owner.localPath, result.master.url);
		}else if (result.master.storage.equals("alioss")) {
			url = UploadUtils.uploadAlioss(0, result.master.aid, result.master.sid, result.master.bucket, owner.localPath, result.master.node, new Date(Long.parseLong(result.master.date)), result.master.url);
		}else if (result.master.storage.equals("msbyun")) {
			url = UploadUtils.uploadMsbyun(0, result.master.aid, result.master.sid, result.master.bucket, owner.localPath, result.master.node, new Date(Long.parseLong(result.master.date)), result.master.url);
		}

		if (url == null || "".equals(url)){
			if (owner.listener != null) owner.listener.onImageUploaded(false, owner.index, "",""  ,0,0);
		}else{
			// While the activity's isUploading flag is set, success is not reported and the dialog
			// is cancelled instead, so this image never counts toward the batch total kept by
			// ImageUploadResultTask2.
			if (owner.activity.isUploading){
				owner.activity.weixinDialog.cancel();
			}else{
				if (owner.listener != null) {
					owner.listener.onImageUploaded(true, owner.index, url, owner.localPath,width,height);
				}
			}
		}
	}

}
