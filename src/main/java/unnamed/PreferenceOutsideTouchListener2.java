/*
 * Touch listener for a PreferencePopupWindow4. When a finger lifts above the child list header or
 * below the child list, it dismisses the popup and posts a PreferenceEvent4 on the default
 * EventBus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.event.PreferenceEvent4;
import com.torlavia.client.widget.PreferencePopupWindow4;

import de.greenrobot.event.EventBus;

public class PreferenceOutsideTouchListener2 implements View.OnTouchListener {

	final PreferencePopupWindow4 popup;
	
	public PreferenceOutsideTouchListener2(PreferencePopupWindow4 host) {
		this.popup = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View headerV = PreferencePopupWindow4.getRootView(popup).findViewById(R.id.preference_child_listview_header);
		int headerH = headerV.getHeight();
		View listV = PreferencePopupWindow4.getRootView(popup).findViewById(R.id.preference_child_listview);
		int listH = listV.getHeight();
		// y is tested against the header and list heights stacked from zero. For example, a header
		// of 50 and a list of 200 keep lifts with y from 50 to 250 inside.
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(y<headerH||y>(headerH+listH)){
				popup.dismiss();
				EventBus.getDefault().post(new PreferenceEvent4(-1, 0, 0, "", true));
			}
		}
		// Returns true for every event, so the touch is consumed even when nothing is dismissed.
		return true;
	}

}
