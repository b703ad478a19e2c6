/*
 * Receives the update check's status code and shows one short toast for each of four statuses.
 * Only the new-version case reads the response, appending its version to the message.
 */
package unnamed;

import android.widget.Toast;

import com.torlavia.client.activity.AboutActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Tells the user on the about screen what a manual update check found.
 */
public class UpdateResultListener implements UmengUpdateListener {
	final AboutActivity activity;

	public UpdateResultListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int status, UpdateResponse response) {
		// Any status other than the four below shows no toast at all.
		switch (status) {
		case UpdateStatus.Yes:
			// response is dereferenced only in this case; the other three messages are fixed
			// strings.
			Toast.makeText(activity, "发现新版本 " + response.version, Toast.LENGTH_SHORT).show();
			break;
		case UpdateStatus.No:
			Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case UpdateStatus.NoneWifi:
			Toast.makeText(activity, "没有wifi连接，只在wifi下更新", Toast.LENGTH_SHORT).show();
			break;
		case UpdateStatus.Timeout:
			Toast.makeText(activity, "连接超时", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
