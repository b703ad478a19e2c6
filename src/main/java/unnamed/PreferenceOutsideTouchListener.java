/*
 * Touch listener for a PreferencePopupWindow3. When a finger lifts above the child list header or
 * below the child list, it dismisses the popup and posts a PreferenceEvent3 on the default
 * EventBus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.event.PreferenceEvent3;
import com.torlavia.client.widget.PreferencePopupWindow3;

import de.greenrobot.event.EventBus;

public class PreferenceOutsideTouchListener implements View.OnTouchListener {

	final PreferencePopupWindow3 popup;
	public PreferenceOutsideTouchListener(PreferencePopupWindow3 host) {
		popup = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View headerV = PreferencePopupWindow3.getRootView(popup).findViewById(R.id.preference_child_listview_header);
		int headerH = headerV.getHeight();
		View listV = PreferencePopupWindow3.getRootView(popup).findViewById(R.id.preference_child_listview);
		int listH = listV.getHeight();
		// y is tested against the header and list heights stacked from zero. For example, a header
		// of 40 and a list of 300 keep lifts with y from 40 to 340 inside.
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(y<headerH||y>(headerH+listH)){
				popup.dismiss();
				EventBus.getDefault().post(new PreferenceEvent3(-1, 0, 0, "", true));
			}
		}
		// Returns true for every event, so the touch is consumed even when nothing is dismissed.
		return true;
	}

}
