/*
 * Text watcher that caps the nickname field at 8 characters. onTextChanged records the current
 * text. When that text is longer than 8, afterTextChanged toasts a warning, deletes the character
 * just before the cursor, and writes the text back with the cursor set again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torlavia.client.activity.UserRegister2Activity;

public class Register2LengthWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;
	
	final UserRegister2Activity activity;
	public Register2LengthWatcher(UserRegister2Activity activity){
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextWatcher calls onTextChanged before afterTextChanged, so lastText is always set by
		// the time it is measured.
		lastText = s;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		//限制范围为 0~8
		int number = 8 - editable.length();

		selectionStart = activity.nickEdit.getSelectionStart();
		selectionEnd = activity.nickEdit.getSelectionEnd();
		if (lastText.length() > 8) {
			Toast.makeText(activity, "最多输入8个字符", Toast.LENGTH_SHORT).show();
			// Example: typing a ninth character at the end leaves the cursor at 9, so delete(8, 9)
			// removes that character.
			editable.delete(selectionStart -1, selectionEnd);
			int tempSelection = selectionStart;
			activity.nickEdit.setText(editable);
			activity.nickEdit.setSelection(tempSelection);
		}
	}

}
