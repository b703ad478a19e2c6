/*
 * Passes its PreferencePopupWindow2 to the static resetSelectionOf, which does the clearing; the
 * clicked view itself plays no part.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.widget.PreferencePopupWindow2;

/**
 * Reset button of PreferencePopupWindow2: clears the shown selection and leaves the popup open.
 */
public class ResetClickListener2 implements View.OnClickListener {

	final PreferencePopupWindow2 popup;

	public ResetClickListener2(PreferencePopupWindow2 host) {
		this.popup = host;
	}

	@Override
	public void onClick(View v) {
		PreferencePopupWindow2.resetSelectionOf(popup);
	}
}
