/*
 * Completion handler for a qiniu upload started by UploadSelectCallback4. It builds the image URL
 * from the storage base URL and the returned key. It then reports the outcome to the owner's
 * listener with the image's index, path and size, and skips the report when the listener is null.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class QiniuUploadHandler implements  UpCompletionHandler{
    final UploadSelectCallback4 owner;
    final UploadSelectResult result;
    final int width;
    final int height;

    QiniuUploadHandler(UploadSelectCallback4 uploadSelectCallback4, UploadSelectResult result, int width, int height) {
        owner = uploadSelectCallback4;
        this.result = result;
        this.width = width;
        this.height = height;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        String url = result.master.url + "/" + key;
        System.out.println("FileUploadService----callback---222---UploadSelectResult="+result+"  url="+url);
        // Missing info, any error, or a status other than 200 counts as failure, which is reported
        // with an empty URL.
        if (info == null || info.error != null || info.statusCode != 200) { // 这里可以获取上传失败的信息
            if (owner.listener != null) {
                owner.listener.onImageUploaded(false, owner.index, "", owner.path, width,
                        height);
            }
        } else {
            // While the activity's isUploading is set, a successful upload is not reported at all.
            if(!owner.activity.isUploading){
                if (owner.listener != null) {
                    owner.listener.onImageUploaded(true, owner.index, url, owner.path, width, height);
                }
            }
        }

    }
}
