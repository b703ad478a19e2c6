/*
 * Makes weixinDialog cancelable and initializes it, then posts a separate task that attaches the
 * back-key listener on a later pass of the message queue.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.ConsultDetailActivity;

public class WeixinDialogRunnable implements Runnable {
	final ConsultDetailActivity activity;

	public WeixinDialogRunnable(ConsultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setWeixinCancelable(true);
		activity.weixinDialogInit();
		AQUtility.post(new WeixinDialogKeyRunnable(this));
	}
}
