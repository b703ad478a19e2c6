/*
 * After each edit of the chat field, shows either the send button or the add button, never both.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserDetailActivity;

/**
 * Shows the send button while the field holds text and the add button while it is empty.
 */
public class ChattingTextWatcher implements TextWatcher {
	final AdviserDetailActivity activity;

	public ChattingTextWatcher(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Raw length decides, not trimmed text, so a field holding only spaces still shows send.
		boolean hasText = editable.length() > 0;
		// Both buttons are looked up from the activity again on every edit.
		activity.findViewById(R.id.send_btn).setVisibility(hasText ? View.VISIBLE : View.GONE);
		activity.findViewById(R.id.btn_switch_add).setVisibility(hasText ? View.GONE : View.VISIBLE);
	}
}
