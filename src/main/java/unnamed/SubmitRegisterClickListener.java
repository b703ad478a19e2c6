/*
 * Handles the register button. It hides the keyboard and clears the stored phone, password, code
 * and nickname. It then requires a chosen role and a ticked agreement box. Each trimmed input goes
 * through valideValue, which appends to one shared buffer. Any collected text is shown as a toast;
 * an empty buffer means the trimmed values are stored and passed, with the user type as a string,
 * to submitRegister.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.UserRegisterActivity;

public class SubmitRegisterClickListener implements View.OnClickListener {

	final UserRegisterActivity activity;

	public SubmitRegisterClickListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideInputMode();
		
		// Clearing first means a rejected attempt leaves empty values rather than those of an
		// earlier attempt.
		UserRegisterActivity.setPhone(activity, "");
		UserRegisterActivity.setPassword(activity, "");
		UserRegisterActivity.setVerifyCode(activity, "");
		UserRegisterActivity.setNickname(activity, "");

		// A user type of -1 counts as no role selected and stops the submit here.
		if (UserRegisterActivity.getUserType(activity) == -1) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请选择角色");
		} else if (!UserRegisterActivity.getAgreeCheckBox(activity).isChecked()) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请同意示例用户协议!");
		} else {

			StringBuffer sb = new StringBuffer("");
			activity.valideValue(activity.phoneInput.getText().toString().trim(), "手机号", sb);
			activity.valideValue(activity.nicknameInput.getText().toString().trim(), "姓名", sb);
			activity.valideValue(activity.passwordInput.getText().toString().trim(), "密码", sb);
			activity.valideValue(activity.codeInput.getText().toString().trim(), "验证码", sb);
			if(!"".equals(sb.toString())) {
				// The buffer's last character is dropped before the text is shown.
				CommonUtil.toast(Toast.LENGTH_SHORT, sb.toString().substring(0, sb.toString().length()-1));
			} else {
				//存一下注册信息
				UserRegisterActivity.setPhone(activity, activity.phoneInput.getText().toString().trim());
				UserRegisterActivity.setPassword(activity, activity.passwordInput.getText().toString().trim());
				UserRegisterActivity.setVerifyCode(activity, activity.codeInput.getText().toString().trim());
				UserRegisterActivity.setNickname(activity, activity.nicknameInput.getText().toString().trim());
				//注册
				UserRegisterActivity.submitRegister(activity, UserRegisterActivity.getPhone(activity), UserRegisterActivity.getNickname(activity), UserRegisterActivity.getVerifyCode(activity), UserRegisterActivity.getPassword(activity), UserRegisterActivity.getUserType(activity)+"");
			}
		}
	}
}
