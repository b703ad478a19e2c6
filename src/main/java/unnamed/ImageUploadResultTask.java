/*
 * Gathers the per-image upload results for the detail activity. When every image has a result, it
 * sends the joined image list as an answer. It shares isuploadimg, uploadedCount, uploadTasks and
 * isUploading with the activity, and ImageUploadNotifier posts it to the main thread. A failure
 * ends the batch: it shows a toast, posts a failure event and clears isuploadimg, so later results
 * from that batch are ignored.
 */
package unnamed;

import android.util.Log;

import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.Util;
import com.torlavia.photos.Bimp;

class ImageUploadResultTask implements Runnable {
    final ImageUploadNotifier owner;
    final boolean isok;
    final int index;
    final String url;
    final String path;
    final int w;
    final int h;

    ImageUploadResultTask(ImageUploadNotifier imageUploadNotifier, boolean isok, int index, String url, String path, int w, int h) {
        owner = imageUploadNotifier;
        this.isok = isok;
        this.index = index;
        this.url = url;
        this.path = path;
        this.w = w;
        this.h = h;
    }

    @Override
    public void run() {
        Log.i("jindantest", "" + isok + "====" + index + "===" + url + "===" + path + "=====" + w + "====" + h + "=======" + owner.activity.uploadedCount + "========" + Bimp.realpaths.size());
        Logger.i("到了这里：handlerRequest");
        // 上传图片成功就开始上传文本数据
        if (owner.activity.isuploadimg == false) {
            return;
        } else {
            if (isok == false && owner.activity.isuploadimg == true) {
                Util.toast("上传图片失败1");
                owner.activity.postImageFailEvent();
                owner.activity.cancelWeiXinDialog();
                owner.activity.isuploadimg = false;
                return;
            } else if (isok == true) {

                // Each success fills the slot for its own per-call index, so results may arrive in
                // any order. The type "2" is stored for every image.
                owner.activity.uploadTasks[index] = new ImageUploadItem(owner.activity);
                owner.activity.uploadTasks[index].height = h;
                owner.activity.uploadTasks[index].url = url;
                owner.activity.uploadTasks[index].width = w;
                owner.activity.uploadTasks[index].type = "2";
                owner.activity.uploadedCount++;
            }
            // The answer is sent only when the count equals the number of real paths. For example,
            // with 3 images the first two successes return here, and the third builds the list.
            if (owner.activity.uploadedCount == Bimp.realpaths.size()) {
                StringBuffer strImages = new StringBuffer("");
                // Builds url|height|width for each slot, joined by commas. For example, two slots
                // give "u1|480|640,u2|300|400" once the trailing comma is removed. Every slot must
                // be non-null, and uploadTasks must have one slot per image.
                for (int i = 0; i < owner.activity.uploadTasks.length; i++) {
                    strImages.append(owner.activity.uploadTasks[i].url)
                            .append("|")
                            .append(owner.activity.uploadTasks[i].height)
                            .append("|")
                            .append(owner.activity.uploadTasks[i].width)
                            .append(",");
                }
                strImages.deleteCharAt(strImages.length() - 1);
                // This uses the notifier's construction-time index, not the per-call one, and
                // skips the send while isUploading is set.
                if (!owner.activity.isUploading) {
                    owner.activity.answerImageQuestion(strImages.toString().trim(), "", owner.index);
                }
            } else {
                return;
            }
            // Clearing the flag after the send makes any later duplicate result return at the
            // first check.
            owner.activity.isuploadimg = false;
        }
    }
}
