/*
 * onTextChanged stores the changed text, and afterTextChanged then reads it for the length check;
 * beforeTextChanged does nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torlavia.client.activity.UserRegisterActivity;

/**
 * Caps nicknameInput at the eight characters named in the toast by trimming text at the caret.
 */
public class NicknameLengthWatcher implements TextWatcher {

	/**
	 * Set by onTextChanged, which runs before afterTextChanged for each edit, so the check below
	 * sees the text of the current edit.
	 */
	private CharSequence previousText;

	final UserRegisterActivity activity;

	public NicknameLengthWatcher(UserRegisterActivity activity) {
		this.activity = activity;
	}

	private int selectionStart;
	private int selectionEnd;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		previousText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		int num = 8 - editable.length();
		selectionStart = activity.nicknameInput.getSelectionStart();
		selectionEnd = activity.nicknameInput.getSelectionEnd();

		if (previousText.length() > 8) {
			Toast.makeText(activity, "最多输入8个字符", Toast.LENGTH_SHORT).show();
			// Example: typing a ninth character into "abcdefgh" with the caret at 9 deletes range
			// 8 to 9, which leaves eight characters. setText then moves the caret, so it is put
			// back at the start minus one, here 8. The setText call runs this watcher again, but
			// the length is then 8 and the branch is skipped.
			editable.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart - 1;
			activity.nicknameInput.setText(editable);
			activity.nicknameInput.setSelection(tempSelection);
		}
	}
}
