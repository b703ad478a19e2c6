/*
 * Click handler that cancels the guide dialog, looked up through MyGuideActivity.getDialog when
 * the click happens.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.my.MyGuideActivity;

public class GuideCancelListener implements View.OnClickListener {

	final MyGuideActivity activity;
	public GuideCancelListener(MyGuideActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		MyGuideActivity.getDialog(activity).cancel();
	}
}
