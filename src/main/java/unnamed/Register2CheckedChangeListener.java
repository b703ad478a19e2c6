/*
 * Checkbox listener on the second registration screen that makes the submit view clickable while
 * checked and unclickable while unchecked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.torlavia.client.activity.UserRegister2Activity;

public class Register2CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

	final UserRegister2Activity activity;
	public Register2CheckedChangeListener(UserRegister2Activity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton listener, boolean isChecked) {

		if(isChecked){
			activity.submitView.setClickable(true);			
		}else{
			activity.submitView.setClickable(false);			
		}

	}

}
