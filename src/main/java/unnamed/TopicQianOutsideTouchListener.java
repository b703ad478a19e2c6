/*
 * Touch listener that dismisses its TopicQianPopupWindow when the touched view has one fixed
 * resource id. It returns false in that case and true otherwise.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.widget.TopicQianPopupWindow;

public class TopicQianOutsideTouchListener implements View.OnTouchListener {

	final TopicQianPopupWindow popup;
	public TopicQianOutsideTouchListener(TopicQianPopupWindow host) {
		popup = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on any other view are reported as consumed without dismissing.
		boolean flag = true;
		if(v.getId()==2131362253){
			popup.dismiss();
			flag = false;
		}	
		return flag;
	}

}
