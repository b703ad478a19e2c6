/*
 * Applies one publish-screen upload result on the main thread, recording each successful image in
 * its uploadTasks slot and, once the success count matches the number of selected images, joining
 * them into one string for uploadImage.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.photos.Bimp;

class PublishResultRunnable implements Runnable {

	final PublishUploadListener owner;
	final boolean success;
	final int index;
	final String url;
	final String filePath;
	final int width;
	final int height;

	PublishResultRunnable(PublishUploadListener owner,
			boolean success, int index, String url, String filePath,
			int width, int height) {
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
				+ owner.activity.uploadIndex2 + "========"
				+ Bimp.realpaths.size());

		// Once isuploadimg is false every later result is dropped, so after the first failure the
		// rest of the batch is ignored.
		if (!owner.activity.isuploadimg)
			return;

		if (!success && owner.activity.isuploadimg) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败");
			owner.activity.weixinDialog.cancel();
			owner.activity.isuploadimg = false;
			return;
		}
		if (success) {
			// Height goes to sort and width to category, so each joined entry reads
			// url|height|width.
			owner.activity.uploadTasks[index] = new PublishDraft(owner.activity);
			owner.activity.uploadTasks[index].sort = height;
			owner.activity.uploadTasks[index].text = url;
			owner.activity.uploadTasks[index].category = width;
			owner.activity.uploadTasks[index].label = "2";
			owner.activity.uploadIndex2++;

			// uploadIndex2 counts successes; the join then reads every slot of uploadTasks, so
			// each slot must be filled by the time the count matches.
			if (owner.activity.uploadIndex2 == Bimp.realpaths.size()) {// 全部上传结束
				StringBuffer sb = new StringBuffer("");
				for (int j = 0; j < owner.activity.uploadTasks.length; j++) {
					sb.append(owner.activity.uploadTasks[j].text).append("|")
							.append(owner.activity.uploadTasks[j].sort)
							.append("|")
							.append(owner.activity.uploadTasks[j].category)
							.append(",");
				}
				// Drops the trailing comma: "a|600|800,b|300|400," becomes "a|600|800,b|300|400".
				sb.deleteCharAt(sb.length() - 1);
				owner.activity.uploadImage(sb.toString().trim(), owner.imagePath,
						owner.thumbPath, owner.previewPath, owner.cropPath);
				owner.activity.isuploadimg = false;
			}
		}
	}

}
