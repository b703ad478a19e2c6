/*
 * Touch listener that dismisses its QuestTipPopupWindow on any touch event, including the first
 * ACTION_DOWN. It reports each event as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.widget.QuestTipPopupWindow;

public class QuestTipOutsideTouchListener implements View.OnTouchListener {

	final QuestTipPopupWindow popup;
	public QuestTipOutsideTouchListener(QuestTipPopupWindow host) {
		popup = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		return true;
	}

}
