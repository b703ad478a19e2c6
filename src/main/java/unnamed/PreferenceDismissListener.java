/*
 * Click listener that resets the selection of the PreferencePopupWindow2 it was built with, no
 * matter which view was clicked.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.widget.PreferencePopupWindow2;

public class PreferenceDismissListener implements View.OnClickListener {

	final PreferencePopupWindow2 popup;
	
	public PreferenceDismissListener(PreferencePopupWindow2 host) {
		this.popup = host;
	}
	
	@Override
	public void onClick(View v) {
		PreferencePopupWindow2.resetSelectionOf(popup);
	}

	
}
