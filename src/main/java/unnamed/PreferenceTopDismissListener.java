/*
 * Touch listener that dismisses a PreferencePopupWindow2 when a finger lifts above the top edge of
 * its preference_top view. It consumes every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.widget.PreferencePopupWindow2;

public class PreferenceTopDismissListener implements View.OnTouchListener {

	final PreferencePopupWindow2 popup;
	
	public PreferenceTopDismissListener(PreferencePopupWindow2 host) {
		this.popup = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View contentV = PreferencePopupWindow2.getContentView(popup).findViewById(R.id.preference_top);
		int top = contentV.getTop();
		// For example, with a top of 120, a lift at y 80 dismisses the popup and a lift at y 150
		// does not.
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(y<top){
				popup.dismiss();	
			}
		}
		return true;
	}

	
}
