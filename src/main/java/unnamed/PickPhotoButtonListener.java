/*
 * Click listener that only calls MainProblemActivity.useDialogselect. It holds no other state.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;

public class PickPhotoButtonListener implements View.OnClickListener {
	final MainProblemActivity self;
	
	public PickPhotoButtonListener(MainProblemActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(View v) {
		self.useDialogselect();
	}
	
	
}
