/*
 * Reloads the uploaded image into the view whose id is the upload's type, appending "!wh100" to
 * the URL that ProfileUpdateCallback recorded.
 */
package unnamed;

import com.torlavia.client.activity.my.MyProfile2Activity;
import com.torlavia.imageutils.ImageLoaderMsb;

class AvatarReloadRunnable implements Runnable {
	final ProfileUpdateCallback parent;

	AvatarReloadRunnable(ProfileUpdateCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ImageLoaderMsb.getInstance().loadImage(parent.url+"!wh100", MyProfile2Activity.getQuery(parent.parent.parent.activity).id(parent.parent.parent.type).getImageView());
	}
}
