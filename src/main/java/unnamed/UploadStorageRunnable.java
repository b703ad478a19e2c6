/*
 * Runs on the activity's executor to upload the image to the storage the server named, upyun,
 * alioss or msbyun, through UploadUtils, then reports the resulting URL to the callback's
 * listener.
 */
package unnamed;

import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

class UploadStorageRunnable implements Runnable {
	
	final UploadSelectCallback owner;
	final UploadSelectResult result;
	final int width;
	final int height;

	UploadStorageRunnable(UploadSelectCallback owner, UploadSelectResult result, int width, int height) {
		this.owner = owner;
		this.result = result;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		// An unrecognised storage name leaves url empty, which is then reported as a failure.
		String url = "";
		if (result.master.storage.equals("upyun")) {
			url = UploadUtils.uploadUpyun(0, owner.path, result.master.url);
		} else if (result.master.storage.equals("alioss")) {
			// master.date is read as milliseconds since the epoch.
			Date date = new Date(Long.parseLong(result.master.date));
			url = UploadUtils.uploadAlioss(0, result.master.aid,
					result.master.sid, result.master.bucket,
					owner.path, result.master.node, date,
					result.master.url);
		} else if (result.master.storage.equals("msbyun")) {
			Date date = new Date(Long.parseLong(result.master.date));
			url = UploadUtils.uploadMsbyun(0,
					result.master.aid, result.master.sid,
					result.master.bucket, owner.path,
					result.master.node, date, result.master.url);
		}

		// A success while isUploading is set only dismisses the waiting dialog and is not
		// reported.
		if (url != null && !"".equals(url)) {
			if (!owner.activity.isUploading) {
				if (owner.listener != null) {
					owner.listener.onUploadResult(true, owner.position, url,
							owner.path, width, height);
				}
			} else {
				owner.activity.weixinDialog.cancel();
			}
		} else {
			if (owner.listener != null) {
				// Failure here reports an empty path and zero size, whereas the Qiniu handler
				// passes the path and size.
				owner.listener.onUploadResult(false, owner.position, "", "",
						0, 0);
			}
		}
	}
}
