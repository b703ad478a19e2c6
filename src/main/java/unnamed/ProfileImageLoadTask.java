/*
 * Posted 500 ms after a successful profile update. It appends the "!wh100" suffix to the uploaded
 * image URL and loads the result into the ImageView whose view id is the upload's type value.
 */
package unnamed;

import com.torlavia.client.activity.my.MyProfileActivity;
import com.torlavia.imageutils.ImageLoaderMsb;

class ProfileImageLoadTask implements Runnable {

  final ProfileUpdateCallback2 callback;

  ProfileImageLoadTask(final ProfileUpdateCallback2 callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    ImageLoaderMsb.getInstance().loadImage(callback.url + "!wh100", MyProfileActivity.getQuery(callback.handler.owner.activity).id(callback.handler.owner.type).getImageView());
  }
}
