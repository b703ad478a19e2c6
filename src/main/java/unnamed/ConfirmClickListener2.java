/*
 * Reads the popup's status adapter and its ten category adapters, and picks the first category
 * that has a selection. It then publishes the choice as one PreferenceEvent, both on the EventBus
 * and in GlobalConstants.preference.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.adapter.PreferenceAdapter;
import com.torlavia.client.event.PreferenceEvent;
import com.torlavia.client.widget.PreferencePopupWindow;

import de.greenrobot.event.EventBus;

/**
 * Confirm button: posts the status tag and the first selected category tag (slot 1 to 10) as a
 * PreferenceEvent, keeps it in GlobalConstants.preference, then closes the popup.
 */
public class ConfirmClickListener2 implements View.OnClickListener {

	final PreferencePopupWindow popup;

	public ConfirmClickListener2(PreferencePopupWindow host) {
		this.popup = host;
	}

	@Override
	public void onClick(View v) {
		// Slot order fixes the type number: the adapter at index i yields type i + 1.
		PreferenceAdapter[] slots = { PreferencePopupWindow.getCategoryAdapter1(popup), PreferencePopupWindow.getCategoryAdapter2(popup),
				PreferencePopupWindow.getCategoryAdapter3(popup), PreferencePopupWindow.getCategoryAdapter4(popup),
				PreferencePopupWindow.getCategoryAdapter5(popup), PreferencePopupWindow.getCategoryAdapter6(popup),
				PreferencePopupWindow.getCategoryAdapter7(popup), PreferencePopupWindow.getCategoryAdapter8(popup),
				PreferencePopupWindow.getCategoryAdapter9(popup), PreferencePopupWindow.getCategoryAdapter10(popup) };
		// No category selected: type 0, tag 0, position -1.
		int type = 0, tag = 0, pos = -1;
		for (int i = 0; i < slots.length; i++) {
			// Null slots are skipped, and a position below 0 means nothing was picked. Only the
			// first hit counts: if the third and seventh adapters both hold picks, type is 3 and
			// the seventh is ignored.
			if (slots[i] != null && slots[i].getSelectPos() >= 0) {
				type = i + 1;
				tag = slots[i].getSelectId();
				pos = slots[i].getSelectPos();
				break;
			}
		}
		// The status comes from the all adapter whether or not a category was chosen.
		int status = PreferencePopupWindow.getAllAdapter(popup).getSelectId();
		PreferenceEvent evt = new PreferenceEvent(status, pos, type, tag);
		EventBus.getDefault().post(evt);
		// Set after post returns, so subscribers should take the choice from the event itself.
		GlobalConstants.preference = evt;
		popup.dismiss();
	}
}
