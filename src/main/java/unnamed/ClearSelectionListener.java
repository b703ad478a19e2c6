package unnamed;

import android.view.View;

import com.torlavia.photos.ImageGridActivity;

public class ClearSelectionListener implements View.OnClickListener {
	final ImageGridActivity activity;

	public ClearSelectionListener(ImageGridActivity gridActivity) {
		super();
		activity = gridActivity;
		return;
	}

	@Override
	public void onClick(View view) {
		// Empties the picks before closing, so no result code is set and nothing reaches
		// Bimp.paths.
		activity.adapter.pathMap.clear();
		activity.finish();
		return;
	}
}
