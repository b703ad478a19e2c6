/*
 * Sets RESULT_CANCELED before finish, because a result set after finishing would not reach the
 * caller.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.torlavia.photos.TestPicActivity;

/**
 * Leaves the album list without a result.
 */
public class CancelClickListener implements View.OnClickListener {
	final TestPicActivity activity;

	public CancelClickListener(TestPicActivity picActivity) {
		super();
		activity = picActivity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
