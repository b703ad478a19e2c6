/*
 * Lets a tap on the dimmed area above the popup's panel close the preference popup. The tap is
 * compared against the panel's top edge and acted on only when the finger lifts.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.widget.PreferencePopupWindow;

/**
 * Closes the popup when a finger lifts above preference_top. Every touch is consumed.
 */
public class TouchDismissListener implements View.OnTouchListener {

	final PreferencePopupWindow popup;

	public TouchDismissListener(PreferencePopupWindow host) {
		this.popup = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getTop is measured from the parent of preference_top, while getY is measured from the
		// touched view, so the comparison holds only when both share the same origin.
		int top = PreferencePopupWindow.getContentView(popup).findViewById(R.id.preference_top).getTop();
		if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < top) {
			popup.dismiss();
		}
		// Returning true for every action, ACTION_DOWN included, keeps this view receiving the
		// rest of the gesture, so the ACTION_UP arrives here.
		return true;
	}
}
