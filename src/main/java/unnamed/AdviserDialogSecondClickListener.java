/*
 * Starts the album pick with the activity's select value, then dismisses the activity's image
 * dialog.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.BaseImageAdviserActivity;

/**
 * 从相册选择
 */
public class AdviserDialogSecondClickListener implements View.OnClickListener {
    final BaseImageAdviserActivity activity;

    public AdviserDialogSecondClickListener(BaseImageAdviserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PickPhotoClickListener.pick(this.activity, this.activity.select);
        BaseImageAdviserActivity.getDialog(this.activity).dismiss();
    }
}
