/*
 * Click handler that, for the image-select button only, hides the input mode and then calls
 * useDialogselect; clicks from any other view id do nothing.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.activity.EntrustDetailActivity;

public class InputModeClickListener implements View.OnClickListener {

	final EntrustDetailActivity activity;

	public InputModeClickListener(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_request_img_select:
			activity.hideInputMode();
			activity.useDialogselect();
			break;
		}
	}
}
