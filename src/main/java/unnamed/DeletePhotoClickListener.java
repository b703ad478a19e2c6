/*
 * Before a photo of MainProblemActivity is removed, this click listener asks the user to confirm.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;

public class DeletePhotoClickListener implements View.OnClickListener {
	
	final MainProblemActivity self;
	
	public DeletePhotoClickListener(MainProblemActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(View v) {
		// The positive button runs DeletePhotoConfirmListener. The negative button goes to
		// DeletePhotoCancelListener. Both keep a reference to this listener to reach the activity.
		new AlertDialog.Builder(self)
			.setTitle("是否删除该图片？")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton(
				"确定", new DeletePhotoConfirmListener(this))
			.setNegativeButton(
				"取消", new DeletePhotoCancelListener(this)).show();
		
	}
	
	
}
