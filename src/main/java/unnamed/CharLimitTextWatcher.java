/*
 * Caps the activity's input field at 140 characters and shows the remaining count in tv_num after
 * each change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlavia.client.activity.MainProblemActivity;

public class CharLimitTextWatcher  implements TextWatcher {

	final MainProblemActivity self;
	
	public CharLimitTextWatcher(MainProblemActivity self) {
		this.self = self;
	}
	protected CharSequence lastText;
	protected int selectionStart;
	protected int selectionEnd;
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// afterTextChanged reads this saved text to test the limit.
		lastText = s;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		int len=s.length();
		// The remaining count goes negative past the limit: for example, 141 characters gives -1.
		int i=140 - len;
		
		
		self.tv_num.setText("剩余输入字数"+i);
		
		 selectionStart = self.input.getSelectionStart();
		 selectionEnd = self.input.getSelectionEnd();
 
		      if (lastText.length() > 140) {
		    	  
		    	  // This removes the text from just before the cursor up to the selection end. The
		    	  // field is then rewritten and the cursor is moved one place to the left.
		    	  s.delete(selectionStart-1, selectionEnd);
		    	  int tempSelection = selectionStart - 1;
		    	  self.input.setText(s);
		          self.input.setSelection(tempSelection);
		    }
		
		}
}
