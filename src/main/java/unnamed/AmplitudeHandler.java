/*
 * Runs the activity's updateAmplitudeIcon when message code 101 arrives, on the thread whose
 * looper the handler was bound to; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.activity.AdviserDetailActivity;

public class AmplitudeHandler extends Handler {
	final AdviserDetailActivity activity;
	
	public AmplitudeHandler(final AdviserDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			activity.updateAmplitudeIcon();
			break;
		default:
			break;
		}
	}
}
