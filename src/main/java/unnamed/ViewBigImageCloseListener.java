/*
 * Click handler that closes the big image screen by finishing its activity.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.ViewBigImageActivity;

public class ViewBigImageCloseListener implements OnClickListener {

	final ViewBigImageActivity activity;

	public ViewBigImageCloseListener(ViewBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
