/*
 * Handler bound to the startup activity that checks for the what 1 message, the code
 * StartupTimerTask sends, and passes every message on to the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.activity.StartupActivity;

public class StartupHandler extends Handler {

	final StartupActivity activity;

	public StartupHandler(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
		}
		super.handleMessage(msg);
	}
}
