/*
 * Click listener that cancels the Dialog it was constructed with and does nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class DialogCancelListener3 implements View.OnClickListener {

	final TopicDetailActivity activity;
	/**
	 * Cancelling runs any cancel listener set on this dialog before it is dismissed.
	 */
	final Dialog dialog;

	public DialogCancelListener3(TopicDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
