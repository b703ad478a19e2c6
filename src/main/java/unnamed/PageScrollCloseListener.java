/*
 * Close button of the page-scroll screen: a click only finishes the activity, returning to the
 * screen below it in the back stack.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.PageScrollNewActivity;

public class PageScrollCloseListener implements OnClickListener {

	PageScrollNewActivity activity;

	public PageScrollCloseListener(PageScrollNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
