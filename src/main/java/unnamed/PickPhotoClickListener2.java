/*
 * A click on this view runs MainProblemActivity.useDialogselect and does nothing else.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;

public class PickPhotoClickListener2 implements View.OnClickListener {
	
	final MainProblemActivity self;
	
	public PickPhotoClickListener2(MainProblemActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(View v) {
		self.useDialogselect();
	}
	
	
}
