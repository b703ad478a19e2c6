package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;

/**
 * Click handler that cancels the given dialog; cancel, unlike a plain dismiss, also runs any
 * cancel listener set on that dialog.
 */
public class DialogCancelClickListener4 implements android.view.View.OnClickListener {
	final MainProblemActivity activity;
	final Dialog dialog;
	public DialogCancelClickListener4(MainProblemActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
