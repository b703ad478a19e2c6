/*
 * Click handler that cancels the dialog it was built with, so a button inside a dialog can close
 * that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class DialogDismissListener2 implements View.OnClickListener {

	final TopicDetailActivity activity;
	final Dialog dialog;
	
	public DialogDismissListener2(TopicDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// This calls cancel() rather than dismiss(), so the dialog's cancel listener, if one is
		// set, also fires.
		dialog.cancel();
	}
}
