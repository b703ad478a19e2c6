/*
 * Keeps contentEdit within the activity's maxInputLength. onTextChanged records the latest text.
 * afterTextChanged then refreshes the remaining-count label, and when the recorded text is over
 * the limit it deletes the character before the cursor.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlavia.client.activity.MainProblemTeacherActivity;

public class InputLengthWatcher implements TextWatcher {

	final MainProblemTeacherActivity activity;

	public InputLengthWatcher(MainProblemTeacherActivity activity) {
		this.activity = activity;
	}

	protected CharSequence lastText;
	protected int selectionStart;
	protected int selectionEnd;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.lastText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count goes negative while the text is over the limit; for example, a limit of 100
		// with 101 characters shows -1 before the trim.
		int len = activity.maxInputLength - s.length();
		activity.wordCountView.setText("还可以输入" + len + "个字");
		this.selectionStart = activity.contentEdit.getSelectionStart();
		this.selectionEnd = activity.contentEdit.getSelectionEnd();
		if (this.lastText.length() > activity.maxInputLength) {
			// Removing the character just before the cursor drops the last one typed; the cursor
			// is then placed one position back, where that character was.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart - 1;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		}
	}
}
