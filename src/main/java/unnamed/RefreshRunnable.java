/*
 * Sets the activity's progress dialog to cancelable first, then builds it through
 * weixinDialogInit, so that call already sees the flag.
 */
package unnamed;

import com.torlavia.client.activity.AdviserDetailActivity;

/**
 * Posted before an image upload: shows the progress dialog, which back may close.
 */
public class RefreshRunnable implements Runnable {
	final AdviserDetailActivity activity;

	public RefreshRunnable(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setWeixinCancelable(true);
		activity.weixinDialogInit();
	}
}
