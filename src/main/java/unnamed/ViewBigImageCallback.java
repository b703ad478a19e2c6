/*
 * Bitmap callback for ViewBigImageActivity. It logs whether the bitmap is null and hides the
 * image-info view. It then passes the bitmap, with the global screen width and height, to
 * ImageUtils.suanYuan for the touch image view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.ViewBigImageActivity;
import com.torlavia.client.utils.ImageUtils;

public class ViewBigImageCallback extends BitmapAjaxCallback {

	final ViewBigImageActivity activity;
	
	public ViewBigImageCallback(ViewBigImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void callback(String url, ImageView iv, Bitmap bitmap, AjaxStatus status) {
		System.out.println("------callback------" + (bitmap == null));
		
		// 图片信息隐藏
		activity.query.id(R.id.image_info).gone();
		
		ImageUtils.suanYuan(activity.touchImageView, bitmap, GlobalConstants.screenWidth, GlobalConstants.screenHeight, false, 0, 0, false);
	}
	
}
