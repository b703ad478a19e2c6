/*
 * Click listener on the login fragment that sends the user to FindPwdActivity through the
 * fragment's redirect method, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.FindPwdActivity;
import com.torlavia.client.fragment.LoginFragment;

public class LoginForgotPasswordClickListener implements View.OnClickListener{
        final LoginFragment fragment;
        public LoginForgotPasswordClickListener(LoginFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            fragment.redirect(FindPwdActivity.class);
        }
    }
