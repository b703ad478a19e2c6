/*
 * Ends the application: it logs an exit message when the query library is in debug mode, then
 * calls System.exit and kills its own process by pid.
 */
package unnamed;

import android.os.Process;
import android.util.Log;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.InitActivity;

public final class ExitAppRunnable implements Runnable {
	@Override
	public void run() {
		if (AQUtility.isDebug()) {
			Log.i(InitActivity.getTag(), "Exit application.");
		}
		System.exit(0);
		int myid = Process.myPid();
		Process.killProcess(myid);
	}
}
