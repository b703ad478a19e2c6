/*
 * Dismisses the preference popup. Unlike ConfirmClickListener2, it neither posts an event nor
 * changes GlobalConstants.preference.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.widget.PreferencePopupWindow;

/**
 * Back button: closes the popup without posting a selection.
 */
public class DismissClickListener2 implements View.OnClickListener {

	final PreferencePopupWindow popup;

	public DismissClickListener2(PreferencePopupWindow host) {
		this.popup = host;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
