/*
 * Click handler that builds a share for the shown image, stores it on the activity and opens the
 * share UI. Each click makes a new share whose link is built from the activity's urlId.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.R;
import com.torlavia.client.activity.ViewBigImageActivity;
import com.torlavia.client.utils.UmengShare;

public class ViewBigImageShareListener implements OnClickListener {

	final ViewBigImageActivity activity;

	public ViewBigImageShareListener(ViewBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewBigImageActivity.setShare(activity,
				new UmengShare(
						activity,
						"刚刚在@绘星 发现了一幅作品，或许是你想要的", "更多优秀美术作品尽在绘星【美术生必备神器】",
						"http://m.artshare.example/pictures/" + activity.urlId
								+ ".html", 4));
		if (ViewBigImageActivity.getShare(activity) != null) {
			// A missing imageUrl falls back to the login_logo drawable, so the share always has an
			// image.
			if (activity.imageUrl != null) {
				ViewBigImageActivity.getShare(activity).setImage(
						activity.imageUrl);
			} else {
				ViewBigImageActivity.getShare(activity).setImage(
						R.drawable.login_logo);
			}

			// The share content is set after the image and before the share opens.
			ViewBigImageActivity.getShare(activity).setShareContent();
			ViewBigImageActivity.getShare(activity).openShare();
		}
	}

}
