/*
 * Timer task that, when it fires, sends a message with what 1 to the startup activity's handler,
 * moving the timer's signal onto the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.torlavia.client.activity.StartupActivity;

import java.util.TimerTask;

public class StartupTimerTask extends TimerTask {

	final StartupActivity activity;

	public StartupTimerTask(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
