/*
 * Handler, bound to the looper of the thread that builds it, that redraws the activity's volume
 * icon on message 101, the code AmplitudePoller sends; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.activity.EntrustDetailActivity;

public class AmplitudeHandler2 extends Handler {

	final EntrustDetailActivity activity;

	public AmplitudeHandler2(EntrustDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 101:
			activity.updateVolumeIcon();
			break;

		default:
			break;
		}

	}
}
