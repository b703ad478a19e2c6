/*
 * Send-code handler for password recovery. It checks the phone field, then network availability,
 * then the activity's sending flag. Only when all three pass does it request a code and start the
 * countdown task.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.UserFindpwdActivity;

public class FindpwdSendCodeClickListener implements View.OnClickListener{

	final UserFindpwdActivity activity;
	public FindpwdSendCodeClickListener(UserFindpwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
	
		StringBuffer stringBuffer = new StringBuffer("");
		
		//valided the mobile phone
		activity.valideValue(activity.phoneEditText.getText().toString().trim() , "手机号" , stringBuffer);
		
		if(!"".equals(stringBuffer.toString())){
			
			// The buffer is non-empty only when validation fails, and its last character is
			// dropped before display; for example, a 10-character buffer shows its first 9.
			CommonUtil.toast(Toast.LENGTH_SHORT, stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
			
		}else if(!SystemInfoUtil.isNetworkAvailable()){//检测网络连接
			
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			
		}else if(!UserFindpwdActivity.isSending(activity)){
			
			// Order is request, countdown post, then the flag. With the flag set, later taps fall
			// into the duplicate-request toast until setSending(false) is called, as
			// FindpwdCountdownRunnable does.
			activity.getRequestCoeData();				
			activity.handler.post(activity.countdownTask);
			UserFindpwdActivity.setSending(activity, true);
			
			// The disabled button also blocks taps; FindpwdCountdownRunnable re-enables it once a
			// code is flagged as sent.
			activity.sendCodeView.setEnabled(false);
			
		}else{
			
			CommonUtil.toast(Toast.LENGTH_SHORT, "不能重复请求");	
			
		}
	}

}
