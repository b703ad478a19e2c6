/*
 * Click listener that cancels the dialog returned by BaseImageAdviserActivity.getDialog, looked up
 * on each click rather than stored.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.BaseImageAdviserActivity;

public class LoadingCancelClickListener implements View.OnClickListener {
    final BaseImageAdviserActivity activity;

    public LoadingCancelClickListener(BaseImageAdviserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseImageAdviserActivity.getDialog(activity).cancel();
    }
}
