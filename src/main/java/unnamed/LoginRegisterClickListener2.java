/*
 * Click listener on the login fragment that opens UserRegisterActivity through the fragment's
 * redirect method, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserRegisterActivity;
import com.torlavia.client.fragment.LoginFragment;

public class LoginRegisterClickListener2 implements View.OnClickListener{
        final LoginFragment fragment;
        public LoginRegisterClickListener2(LoginFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            fragment.redirect(UserRegisterActivity.class);
        }
    }
