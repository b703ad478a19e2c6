/*
 * Submit handler for the second registration screen. It hides the keyboard and clears the stored
 * phone, password, code and nickname. It then stops without a chosen role or a checked agreement
 * box. Next it validates five fields; on success it stores eight trimmed values on the activity
 * and passes them, with the role, to register.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.UserRegister2Activity;

public class Register2SubmitClickListener implements View.OnClickListener{

	final UserRegister2Activity activity;
	public Register2SubmitClickListener(UserRegister2Activity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {

		//hide soft mode input
		activity.hideInputMode();

		// Clearing first keeps values from an earlier attempt out of the activity when this
		// attempt fails.
		UserRegister2Activity.setPhone(activity, "");		
		UserRegister2Activity.setPassword(activity, "");
		UserRegister2Activity.setVerifyCode(activity, "");
		UserRegister2Activity.setNickname(activity, "");

		// A role of -1 means none was picked; the early return skips validation entirely.
		if(UserRegister2Activity.getUserType(activity) == -1){//用户类型未选择
			CommonUtil.toast(Toast.LENGTH_SHORT, "请选择角色");
			return;
		}

		if(!UserRegister2Activity.getAgreeBox(activity).isChecked()){//未同意协议
			CommonUtil.toast(Toast.LENGTH_SHORT, "请同意青橙用户协议!");
			return;
		}
        
		StringBuffer stringBuffer = new StringBuffer("");

		//valided the mobile phone
		activity.valideValue(activity.phoneEdit.getText().toString().trim() , "手机号" , stringBuffer);

		activity.valideValue(activity.nickEdit.getText().toString().trim() , "姓名" , stringBuffer);

		// Field mapping: confirmEdit is validated under the password label and stored as the
		// password, while passwordEdit is validated under the code label and stored as the verify
		// code.
		activity.valideValue(activity.confirmEdit.getText().toString().trim() , "密码" , stringBuffer);

		activity.valideValue(activity.passwordEdit.getText().toString().trim() , "验证码" , stringBuffer);
				
		// realNameEdit is checked under the licence-number label. The ID number, law firm and city
		// fields are not validated, so they may be passed on empty.
		activity.valideValue(activity.realNameEdit.getText().toString().trim() , "执业证号" , stringBuffer);

		// Any collected message blocks registration, and the toast drops the buffer's final
		// character.
		if(!"".equals(stringBuffer.toString())){

			CommonUtil.toast(Toast.LENGTH_SHORT, stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));

		}else{

			UserRegister2Activity.setPhone(activity, activity.phoneEdit.getText().toString().trim());		
			UserRegister2Activity.setPassword(activity, activity.confirmEdit.getText().toString().trim());
			UserRegister2Activity.setVerifyCode(activity, activity.passwordEdit.getText().toString().trim());
			UserRegister2Activity.setNickname(activity, activity.nickEdit.getText().toString().trim());

			UserRegister2Activity.setRealName(activity, activity.realNameEdit.getText().toString().trim());
			UserRegister2Activity.setIdNumber(activity, activity.idNumberEdit.getText().toString().trim());
			UserRegister2Activity.setLawFirm(activity, activity.lawFirmEdit.getText().toString().trim());
			UserRegister2Activity.setCity(activity, activity.cityEdit.getText().toString().trim());

			// Arguments follow register's parameter order: phone, nickname, code, password, real
			// name, ID number, law firm, city, role. Keep both in step.
			UserRegister2Activity.register(activity,
					UserRegister2Activity.getPhone(activity),
					UserRegister2Activity.getNickname(activity),
					UserRegister2Activity.getVerifyCode(activity),
					UserRegister2Activity.getPassword(activity),
					UserRegister2Activity.getRealName(activity),
					UserRegister2Activity.getIdNumber(activity),
					UserRegister2Activity.getLawFirm(activity),
					UserRegister2Activity.getCity(activity),
					UserRegister2Activity.getUserType(activity) + ""); // 用户角色
		}
		
	}

}
