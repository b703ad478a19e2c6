package unnamed;

import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;

/**
 * Forwards each click on its view to MainProblemActivity.useDialogselect, with nothing else added.
 */
public class PickPhotoTapListener implements android.view.View.OnClickListener{
	
	final MainProblemActivity self;
	
	public PickPhotoTapListener(MainProblemActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(View v) {
		self.useDialogselect();
	}
	
	
}
