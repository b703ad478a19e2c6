/*
 * Applies one image upload result to the teacher activity's batch. A failure shows a toast, closes
 * weixinDialog and ends the batch. A success fills slot idx of uploadTasks. When uploadedCount
 * reaches the size of Bimp.realpaths, all slots are joined and passed to uploadImage.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.photos.Bimp;

class UploadItemRunnable implements Runnable {

	final UploadBatchCallback self;
	final boolean suc;
	final int idx;
	final String url;
	final String path;
	final int w;
	final int h;

	UploadItemRunnable(UploadBatchCallback self, boolean suc, int idx,
			String url, String path, int w, int h) {
		this.self = self;
		this.suc = suc;
		this.idx = idx;
		this.url = url;
		this.path = path;
		this.w = w;
		this.h = h;
	}

	@Override
	public void run() {
		Log.i("jindantest", suc + "====" + idx + "===" + url + "===" + path
				+ "=====" + w + "====" + h + "=======" + self.activity.uploadedCount
				+ "========" + Bimp.realpaths.size());

		// isuploadimg is false once the batch has failed or has been submitted, so late results
		// are ignored.
		if (!self.activity.isuploadimg) {
			return;
		}

		if (!suc && self.activity.isuploadimg) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败");
			self.activity.weixinDialog.cancel();
			self.activity.isuploadimg = false;
			return;
		}

		if (suc) {
			// Each slot keeps the URL in content, the height in maxLength, the width in minLength,
			// and placeholder "2".
			self.activity.uploadTasks[idx] = new ProblemTextInfo(self.activity);
			self.activity.uploadTasks[idx].maxLength = h;
			self.activity.uploadTasks[idx].content = url;
			self.activity.uploadTasks[idx].minLength = w;
			self.activity.uploadTasks[idx].placeholder = "2";

			self.activity.uploadedCount++;
			// once every selected image is uploaded, join them as "url|h|w" entries
			if (self.activity.uploadedCount == Bimp.realpaths.size()) {

				final StringBuffer buff = new StringBuffer();
				buff.append("");
				// Every slot must be filled by now, because a null entry would throw at
				// info.content.
				for (int i = 0; i < self.activity.uploadTasks.length; i++) {
					ProblemTextInfo info = self.activity.uploadTasks[i];
					buff.append(info.content).append("|").append(info.maxLength)
							.append("|").append(info.minLength).append(",");
				}
				// Removes the trailing comma. For example, two slots give "a|600|800,b|300|400".
				buff.deleteCharAt(buff.length() - 1);

				self.activity.uploadImage(buff.toString().trim(),
						self.subject, self.content, self.category, self.tags);

				// Clearing the flag makes any later result for this batch return early.
				self.activity.isuploadimg = false;

			}

		}

	}
}
