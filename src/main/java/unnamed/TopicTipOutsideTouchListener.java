/*
 * Touch listener that dismisses its TopicTipPopupWindow on any touch event, including the first
 * ACTION_DOWN. It reports each event as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.widget.TopicTipPopupWindow;

public class TopicTipOutsideTouchListener implements View.OnTouchListener {

	final TopicTipPopupWindow popup;
	public TopicTipOutsideTouchListener(TopicTipPopupWindow host) {
		popup = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		return true;
	}

}
