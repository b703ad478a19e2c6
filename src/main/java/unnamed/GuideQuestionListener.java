/*
 * Click handler that opens the main question screen through SchemaUtil, then cancels the guide
 * dialog.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.my.MyGuideActivity;
import com.torlavia.client.utils.SchemaUtil;

public class GuideQuestionListener implements View.OnClickListener {

	final MyGuideActivity activity;
	public GuideQuestionListener(MyGuideActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// Navigation starts first; the dialog is cancelled afterwards.
		SchemaUtil.goMainQuestion(activity, 0);
		MyGuideActivity.getDialog(activity).cancel();
	}
}
