/*
 * Writes PhotoActivity's edits back to the shared Bimp state. It drops every path no longer in
 * drr, replaces Bimp.bmp with the activity's bitmaps, copies max, then finishes.
 */
package unnamed;

import android.view.View;

import com.torlavia.photos.Bimp;
import com.torlavia.photos.PhotoActivity;

/**
 * Applies the deletions made on PhotoActivity's copies to Bimp, then closes.
 */
public class DeleteClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	public DeleteClickListener(PhotoActivity photoActivity) {
		super();
		activity = photoActivity;
	}

	@Override
	public void onClick(View view) {
		// removePath keeps paths, opts and realpaths parallel; walking backwards keeps indices.
		for (int i = Bimp.paths.size() - 1; i >= 0; i--) {
			// For paths [a, b, c] with drr [a, c], only index 1 is removed.
			if (!activity.drr.contains(Bimp.paths.get(i))) {
				Bimp.removePath(i);
			}
		}
		// Clearing and refilling keeps the same Bimp.bmp list object for anything holding it.
		Bimp.bmp.clear();
		Bimp.bmp.addAll(activity.bmp);
		Bimp.max = activity.max;
		activity.finish();
	}
}
