/*
 * Sets RESULT_OK before finish so the result reaches the caller; no data intent goes with it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.torlavia.photos.TestPicActivity;

/**
 * Closes the album list; the picks are already in Bimp.paths.
 */
public class ConfirmClickListener3 implements View.OnClickListener {
	final TestPicActivity activity;

	public ConfirmClickListener3(TestPicActivity picActivity) {
		super();
		activity = picActivity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
