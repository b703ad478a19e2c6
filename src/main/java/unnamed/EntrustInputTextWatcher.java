/*
 * Watches the entrust screen's text field and swaps the send and add buttons after each edit, so
 * that exactly one of them is visible. Only afterTextChanged does anything.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;

public class EntrustInputTextWatcher implements TextWatcher {
	final EntrustDetailActivity activity;

	public EntrustInputTextWatcher(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Any content, even a single space, shows send. An emptied field brings the add button
		// back.
		if (editable.length() > 0) {
			EntrustDetailActivity.getSendButton(activity).setVisibility(View.VISIBLE);
			EntrustDetailActivity.getAddButton(activity).setVisibility(View.GONE);
		} else {
			EntrustDetailActivity.getSendButton(activity).setVisibility(View.GONE);
			EntrustDetailActivity.getAddButton(activity).setVisibility(View.VISIBLE);
		}
	}
}
