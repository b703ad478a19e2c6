/*
 * Touch listener that dismisses a TipPopupWindow when a finger lifts above the top of a view found
 * by resource id in its popup view. It consumes every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.widget.TipPopupWindow;

public class TipOutsideTouchListener implements View.OnTouchListener {

	final TipPopupWindow popup;
	public TipOutsideTouchListener(TipPopupWindow host) {
		popup = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View contentV = TipPopupWindow.getPopupView(popup).findViewById(2131362253);
		int top = contentV.getTop();
		// For example, with a content top of 200, a lift at y 150 dismisses the popup and a lift
		// at y 250 does not.
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(y<top){
				popup.dismiss();	
			}
		}
		return true;
	}

}
