/*
 * Applies one detail-screen upload result on the main thread: each success is stored in its
 * uploadItems slot and, once uploadIndex reaches the number of selected images, the items are
 * joined into one url|height|width list that answers the question. A failure ends the batch,
 * dismissing the dialog and reporting the failure.
 */
package unnamed;

import android.util.Log;

import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.Util;
import com.torlavia.photos.Bimp;

class UploadResultRunnable implements Runnable {

	final AdviserUploadCallback owner;
	final boolean success;
	final int index;
	final String url;
	final String filePath;
	final int width;
	final int height;

	UploadResultRunnable(AdviserUploadCallback owner, boolean success,
			int index, String url, String filePath, int width, int height) {
		this.owner = owner;
		this.success = success;
		this.index = index;
		this.url = url;
		this.filePath = filePath;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {

		Log.i("imgdebugtest", success + "====" + index + "===" + url + "==="
				+ filePath + "=====" + width + "====" + height + "======="
				+ owner.activity.uploadIndex +"========"+Bimp.realpaths.size());

		Logger.i("到了这里：handlerRequest");

		// With isuploadimg already false any later result is ignored, so only the first failure is
		// shown.
		if (!owner.activity.isuploadimg)
			return;

		if (!success && owner.activity.isuploadimg) {
			Util.toast("上传图片失败1");
			owner.activity.postImageFailEvent();
			owner.activity.cancelWeiXinDialog();
			owner.activity.isuploadimg = false;
			return;
		}
		if (success) {
			owner.activity.uploadItems[index] = new UploadImageItem(owner.activity);
			owner.activity.uploadItems[index].height = height;
			owner.activity.uploadItems[index].imageUrl = url;
			owner.activity.uploadItems[index].width = width;
			owner.activity.uploadItems[index].mediaType = "2";
			owner.activity.uploadIndex++;
			// The join reads every uploadItems slot, so each must have been filled before the
			// count matches.
			if (owner.activity.uploadIndex == Bimp.realpaths.size()) {// 全部上传结束
				StringBuffer sb = new StringBuffer("");
				for (int i = 0; i < owner.activity.uploadItems.length; i++) {
					sb.append(owner.activity.uploadItems[i].imageUrl).append("|")
							.append(owner.activity.uploadItems[i].height).append("|")
							.append(owner.activity.uploadItems[i].width).append(",");
				}
				// Removes the trailing comma, so "a|600|800," becomes "a|600|800".
				sb.deleteCharAt(sb.length() - 1);

				// While isUploading is set the joined list is not sent, but the batch is still
				// marked finished.
				if (!owner.activity.isUploading) {
					owner.activity.answerImageQuestion(sb.toString().trim(), "",
							owner.position);
				}
				owner.activity.isuploadimg = false;
			}
		}
	}

}
