/*
 * Click handler that cancels the dialog of V2AuthGuideActivity. The dialog is fetched through the
 * static accessor at click time, not stored here.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.user.V2AuthGuideActivity;

public class AuthGuideCancelListener implements View.OnClickListener {
    final V2AuthGuideActivity activity;

    public AuthGuideCancelListener(V2AuthGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        V2AuthGuideActivity.getDialog(activity).cancel();
    }
}
