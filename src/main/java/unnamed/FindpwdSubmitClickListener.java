/*
 * Submit handler for password recovery. It hides the keyboard, clears the stored phone, code and
 * password, and validates the three fields. When all pass, it stores their trimmed values and
 * calls startFindPassword with them.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.UserFindpwdActivity;

public class FindpwdSubmitClickListener implements View.OnClickListener{

	final UserFindpwdActivity activity;
	public FindpwdSubmitClickListener(UserFindpwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		
		//hide soft mode input
		activity.hideInputMode();
		
		// Clearing first means a failed validation leaves the stored values empty rather than
		// holding an earlier attempt.
		UserFindpwdActivity.setPhone(activity, "");		
		UserFindpwdActivity.setCode(activity, "");
		UserFindpwdActivity.setPassword(activity, "");
		
		StringBuffer stringBuffer = new StringBuffer("");
		
		//valided the mobile phone
		activity.valideValue(activity.phoneEditText.getText().toString().trim() , "手机号" , stringBuffer);
		
		activity.valideValue(activity.passwordEditText.getText().toString().trim() , "密码" , stringBuffer);
		
		activity.valideValue(activity.codeEditText.getText().toString().trim() , "验证码" , stringBuffer);
		
		// Any validation message blocks submission; the buffer's final character is trimmed before
		// the toast.
		if(!"".equals(stringBuffer.toString())){
			
			CommonUtil.toast(Toast.LENGTH_SHORT, stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
			
		}else{						
			
			UserFindpwdActivity.setPhone(activity, activity.phoneEditText.getText().toString().trim());		
			UserFindpwdActivity.setCode(activity, activity.codeEditText.getText().toString().trim());
			UserFindpwdActivity.setPassword(activity, activity.passwordEditText.getText().toString().trim());
			
			// Values are read back through the getters, so startFindPassword receives exactly what
			// was just stored.
			UserFindpwdActivity.startFindPassword(activity, UserFindpwdActivity.getPhone(activity), UserFindpwdActivity.getCode(activity), UserFindpwdActivity.getPassword(activity));
		}

	}

}
