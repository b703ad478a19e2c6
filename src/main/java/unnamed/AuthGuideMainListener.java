/*
 * Click handler that calls SchemaUtil.goMainQuestion with the activity and 0, then cancels the
 * dialog that V2AuthGuideActivity exposes through its static accessor.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.user.V2AuthGuideActivity;
import com.torlavia.client.utils.SchemaUtil;

public class AuthGuideMainListener implements View.OnClickListener {
    final V2AuthGuideActivity activity;

    public AuthGuideMainListener(V2AuthGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SchemaUtil.goMainQuestion(activity, 0);
        // The dialog is cancelled only after the navigation call returns.
        V2AuthGuideActivity.getDialog(activity).cancel();
    }
}
