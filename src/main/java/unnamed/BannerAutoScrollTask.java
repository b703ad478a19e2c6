/*
 * Runnable that advances the banner by posting a BannerScrollTask through AQUtility, so the page
 * change runs on the UI thread.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.ConsultListActivity;

public class BannerAutoScrollTask implements Runnable {

	final ConsultListActivity activity;

	public BannerAutoScrollTask(ConsultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AQUtility.post(new BannerScrollTask(this));
	}

}
