/*
 * Prepares and uploads a profile image. It shows the progress dialog and deletes any existing file
 * at the target path. It then writes an optimized copy of the source image to that path and hands
 * it to uploadImageUpdate with the given URL and type.
 */
package unnamed;

import com.torlavia.client.activity.my.MyProfileActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class ProfileImageOptimizeTask implements Runnable{
  final MyProfileActivity activity;
  final String path;
  final String sourcePath;
  final String url;
  final int type;

  public ProfileImageOptimizeTask(final MyProfileActivity activity, final String path, final String sourcePath, final String url, final int type) {
    this.activity = activity;
    this.path = path;
    this.sourcePath = sourcePath;
    this.url = url;
    this.type = type;
  }

  @Override
  public void run() {
    // 开始图片处理
    activity.weixinDialogInit("正在上传......");

    // The old file at the target path is removed before imageOptimize writes the new one.
    File file = new File(path);
    if(file.exists()){
      file.delete();
    }

    ImageUtils.imageOptimize(sourcePath, path);

    activity.uploadImageUpdate(path, url, type);
  }

}
