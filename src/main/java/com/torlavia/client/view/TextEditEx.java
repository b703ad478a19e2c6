/*
 * An EditText that handles the back key before the input method gets it. When the field has focus
 * and back is released, it hides the soft keyboard if the input method is active, drops focus and
 * consumes the key. Any other key, or back without focus, goes to the default handling.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TextEditEx extends EditText {
	public TextEditEx(Context context){
		super(context);
	}
	public TextEditEx(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	public TextEditEx(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}	
	/*
      * 按返回键时隐藏软键盘并清除焦点
      */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		System.out.println("preime" + keyCode + " " + event.getAction());
		// Only the ACTION_UP of back is handled here, so the matching down event still goes to
		// super.onKeyPreIme.
		if (hasFocus() && event.getAction() == KeyEvent.ACTION_UP
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("KEYCODE_BACK");
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
			clearFocus();
			return true;
		}

		return super.onKeyPreIme(keyCode, event);
	}	
}
