/*
 * Click listener that dismisses the PromptDialog given at construction whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.widget.PromptDialog;

public class PromptDialogDismissListener implements View.OnClickListener {

	final PromptDialog dialog;
	
	public PromptDialogDismissListener(PromptDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
