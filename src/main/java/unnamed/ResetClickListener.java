/*
 * Passes the popup it was built with to PreferencePopupWindow.resetSelection, which does the
 * clearing; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.widget.PreferencePopupWindow;

/**
 * Reset button: clears the popup's selection and leaves it open.
 */
public class ResetClickListener implements View.OnClickListener {

	final PreferencePopupWindow popup;

	public ResetClickListener(PreferencePopupWindow host) {
		this.popup = host;
	}

	@Override
	public void onClick(View v) {
		PreferencePopupWindow.resetSelection(popup);
	}
}
