/*
 * Upload button callback for the publish screen: it logs the tap and calls the activity's
 * useDialogselect.
 */
package unnamed;

import com.torlavia.client.activity.AdviserPublishActivity;
import com.torlavia.client.interfaces.TeacherUploadInter;
import com.torlavia.client.utils.Logger;

/**
 * 上传图片回调
 */
public class PublishUploadCallback implements TeacherUploadInter {
    final AdviserPublishActivity activity;

    public PublishUploadCallback(AdviserPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showUpload() {
        Logger.i("点击了我！！");
        this.activity.useDialogselect();
    }
}
