package unnamed;

import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserDetailActivity;

public class SelectButtonClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;

	public SelectButtonClickListener(final AdviserDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the add button is handled; input is hidden before the select dialog opens.
		case R.id.btn_switch_add:
			activity.hideInputMode();

			activity.useDialogselect();
			break;
		default:
			break;
		}
	}
}
