/*
 * Makes the weixinDialog cancelable and initialises it, then posts WeixinKeyListenerSetup so the
 * Back key listener is attached after initialisation.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.EntrustDetailActivity;

public class WeixinDialogSetup implements Runnable {

	final EntrustDetailActivity activity;

	public WeixinDialogSetup(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setWeixinCancelable(true);
		activity.weixinDialogInit();
		AQUtility.post(new WeixinKeyListenerSetup(this));
	}

}
