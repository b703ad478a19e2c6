/*
 * Handles the confirm click of a PreferencePopupWindow2. It scans the popup's ten category
 * adapters for the first one that holds a selection and packs that adapter's number, selected id
 * and position into a PreferenceEvent2. It posts the event on the default EventBus, keeps it in
 * GlobalConstants.preference2 and then dismisses the popup.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.event.PreferenceEvent2;
import com.torlavia.client.widget.PreferencePopupWindow2;

import de.greenrobot.event.EventBus;

public class PreferenceSelectListener implements View.OnClickListener {

	final PreferencePopupWindow2 popup;
	
	public PreferenceSelectListener(PreferencePopupWindow2 host) {
		this.popup = host;
	}
	
	@Override
	public void onClick(View v) {
		// These are the values sent when no adapter holds a selection: type 0, id 0 and position
		// -1. An event is still posted and stored in that case.
		int type = 0;
		int selectId = 0;
		int pos = -1;
		// Adapters are checked in order from 1 to 10, and the first one that is non-null and has a
		// selected position of 0 or more wins. For example, if adapters 2 and 5 both have
		// selections, type becomes 2 and adapter 5 is never read. A null adapter or a negative
		// position moves on to the next branch.
		if (PreferencePopupWindow2.getCategoryAdapter1(popup) != null && PreferencePopupWindow2.getCategoryAdapter1(popup).getSelectPos()>=0) {
			// type is the one-based number of the adapter that supplied the selection, so it runs
			// from 1 to 10, or stays 0 when no adapter matched.
			type = 1;
			selectId = PreferencePopupWindow2.getCategoryAdapter1(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter1(popup).getSelectPos();
		} else if (PreferencePopupWindow2.getCategoryAdapter2(popup) != null && PreferencePopupWindow2.getCategoryAdapter2(popup).getSelectPos()>=0) {
			type = 2;
			selectId = PreferencePopupWindow2.getCategoryAdapter2(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter2(popup).getSelectPos();

		} else if (PreferencePopupWindow2.getCategoryAdapter3(popup) != null && PreferencePopupWindow2.getCategoryAdapter3(popup).getSelectPos()>=0) {
			type = 3;
			selectId = PreferencePopupWindow2.getCategoryAdapter3(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter3(popup).getSelectPos();

		} else if (PreferencePopupWindow2.getCategoryAdapter4(popup) != null && PreferencePopupWindow2.getCategoryAdapter4(popup).getSelectPos()>=0) {
			type = 4;
			selectId = PreferencePopupWindow2.getCategoryAdapter4(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter4(popup).getSelectPos();

		} else if (PreferencePopupWindow2.getCategoryAdapter5(popup) != null && PreferencePopupWindow2.getCategoryAdapter5(popup).getSelectPos()>=0) {
			type = 5;
			selectId = PreferencePopupWindow2.getCategoryAdapter5(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter5(popup).getSelectPos();

		} else if (PreferencePopupWindow2.getCategoryAdapter6(popup) != null && PreferencePopupWindow2.getCategoryAdapter6(popup).getSelectPos()>=0) {
			type = 6;
			selectId = PreferencePopupWindow2.getCategoryAdapter6(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter6(popup).getSelectPos();

		} else if (PreferencePopupWindow2.getCategoryAdapter7(popup) != null && PreferencePopupWindow2.getCategoryAdapter7(popup).getSelectPos()>=0) {
			type = 7;
			selectId = PreferencePopupWindow2.getCategoryAdapter7(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter7(popup).getSelectPos();

		} else if (PreferencePopupWindow2.getCategoryAdapter8(popup) != null && PreferencePopupWindow2.getCategoryAdapter8(popup).getSelectPos()>=0) {
			type = 8;
			selectId = PreferencePopupWindow2.getCategoryAdapter8(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter8(popup).getSelectPos();

		} else if (PreferencePopupWindow2.getCategoryAdapter9(popup) != null && PreferencePopupWindow2.getCategoryAdapter9(popup).getSelectPos()>=0) {
			type = 9;
			selectId = PreferencePopupWindow2.getCategoryAdapter9(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter9(popup).getSelectPos();
		}  else if (PreferencePopupWindow2.getCategoryAdapter10(popup) != null && PreferencePopupWindow2.getCategoryAdapter10(popup).getSelectPos()>=0) {
			type = 10;
			selectId = PreferencePopupWindow2.getCategoryAdapter10(popup).getSelectId();
			pos = PreferencePopupWindow2.getCategoryAdapter10(popup).getSelectPos();
		} 
		// The event takes its arguments in the order position, type, id. This differs from the
		// order the values are gathered above, so keep it in step with the PreferenceEvent2
		// constructor.
		PreferenceEvent2 evt = new PreferenceEvent2(pos, type, selectId);
		EventBus.getDefault().post(evt);
		// The same event object is both posted and kept globally, so later readers of preference2
		// see the choice most recently confirmed here.
		GlobalConstants.preference2 = evt;
		
		// Dismissal happens on every click, including when no selection was found.
		popup.dismiss();
	}

	
}
