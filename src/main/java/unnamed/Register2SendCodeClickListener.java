/*
 * Send-code handler for the second registration screen. It validates the phone field and checks
 * the network. It then uses the activity's agreed flag as a guard, so the code request and
 * countdown start only once while that flag stays set.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.UserRegister2Activity;

public class Register2SendCodeClickListener implements View.OnClickListener{

	final UserRegister2Activity activity;
	public Register2SendCodeClickListener(UserRegister2Activity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		StringBuffer stringBuffer = new StringBuffer("");
		
		//valided the mobile phone
		activity.valideValue(activity.phoneEdit.getText().toString().trim() , "手机号" , stringBuffer);
		
		if(!"".equals(stringBuffer.toString())){
			// A non-empty buffer means validation failed; its last character is trimmed before
			// showing.
			CommonUtil.toast(Toast.LENGTH_SHORT, stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
			
		}else if(!SystemInfoUtil.isNetworkAvailable()){        //检测网络连接
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			
		}else if(!UserRegister2Activity.isAgreed(activity)){
			
			// Request, countdown post, flag set and button disable happen together. A later tap
			// while the flag is still set only toasts the duplicate-request message.
			activity.getRequestCoeData();				
			activity.handler.post(activity.countdownTask);
			UserRegister2Activity.setAgreed(activity, true);
			
			activity.sendCodeView.setEnabled(false);
			
		}else{
			CommonUtil.toast(Toast.LENGTH_SHORT, "不能重复请求");
		}

	}

}
