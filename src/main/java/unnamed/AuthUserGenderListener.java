/*
 * Radio-group listener that records the checked button in V2AuthUser3Activity as a string flag.
 * Checking sb2 stores "1", and any other checked id stores "0".
 */
package unnamed;

import android.widget.RadioGroup;

import com.torlavia.client.R;
import com.torlavia.client.activity.user.V2AuthUser3Activity;

public class AuthUserGenderListener implements RadioGroup.OnCheckedChangeListener {
    final V2AuthUser3Activity activity;

    public AuthUserGenderListener(V2AuthUser3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared group also lands in the else branch, because its checked id is -1.
        if (checkedId == R.id.sb2) {
            V2AuthUser3Activity.setNumber(activity, "1");
        } else {
            V2AuthUser3Activity.setNumber(activity, "0");
        }
    }
}
