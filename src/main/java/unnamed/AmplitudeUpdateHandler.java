/*
 * Handles messages on the thread the handler is bound to. For what code 101 it asks the activity
 * to refresh its amplitude icon, and it ignores any other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.activity.ConsultDetailActivity;

public class AmplitudeUpdateHandler extends Handler {
	final ConsultDetailActivity activity;

	public AmplitudeUpdateHandler(ConsultDetailActivity activity) {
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
