package unnamed;

import android.view.View;

import com.torlavia.photos.PhotoActivity;

public class PhotoBackClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	public PhotoBackClickListener(PhotoActivity photoActivity) {
		super();
		activity = photoActivity;
		return;
	}

	@Override
	public void onClick(View view) {
		// Closes without touching the photo lists or setting a result.
		activity.finish();
		return;
	}
}
