/*
 * Touch listener that dismisses its TopicTipPopupWindow2 on any touch event, including the first
 * ACTION_DOWN. It reports each event as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.widget.TopicTipPopupWindow2;

public class TopicTipOutsideTouchListener2 implements View.OnTouchListener {

	final TopicTipPopupWindow2 popup;
	public TopicTipOutsideTouchListener2(TopicTipPopupWindow2 host) {
		popup = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		return true;
	}

}
