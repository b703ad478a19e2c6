/*
 * Runs a background upload for storage types other than qiniu. It chooses upyun, alioss or msbyun
 * based on master.storage and uploads the file at the callback's path. It then reports the
 * returned URL to the callback's listener.
 */
package unnamed;

import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

class UploadStorageTask2 implements Runnable {
	
	final UploadSelectCallback5 self;
	final UploadSelectResult r;
	final int w;
	final int h;
	
	UploadStorageTask2(UploadSelectCallback5 self, UploadSelectResult r, int w, int h) {
		this.self = self;
		this.r = r;
		this.w = w;
		this.h = h;
	}

	@Override
	public void run() {
		// Any other storage value leaves url empty, so it ends up reported as a failure.
		String url = "";
		if (r.master.storage.equals("upyun")) {
			url = UploadUtils.uploadUpyun(0, self.path, r.master.url);
		} else if(r.master.storage.equals("alioss")){
			url = UploadUtils.uploadAlioss(0,
				r.master.aid, r.master.sid,
				r.master.bucket, self.path,
				r.master.node,
				new Date(Long.parseLong(r.master.date)),
				r.master.url);
		} else if(r.master.storage.equals("msbyun")){
			url = UploadUtils.uploadMsbyun(0,
				r.master.aid, r.master.sid,
				r.master.bucket, self.path,
				r.master.node,
				new Date(Long.parseLong(r.master.date)),
				r.master.url);
		}
		
		// A null or empty URL from an upload counts as a failure.
		if (url == null || "".equals(url)) {
			if (self.listener != null) {
				self.listener.onResult(false, self.idx, "", "", 0, 0);
			}
		} else {
			// Once uploadFailed is set, the success is not reported and the dialog is cancelled
			// instead.
			if (!self.self.uploadFailed) {
				if (self.listener != null) {
					self.listener.onResult(true, self.idx, url, self.path, w, h);
				}
			} else {
				self.self.weixinDialog.cancel();
			}
		}
	}
}
