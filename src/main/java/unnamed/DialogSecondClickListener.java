/*
 * Starts the album pick with the BaseImageActivity's select value, then dismisses that activity's
 * dialog.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.BaseImageActivity;

/**
 * 从相册选择
 */
public class DialogSecondClickListener implements View.OnClickListener {
    final BaseImageActivity activity;

    public DialogSecondClickListener(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PickPhotoClickListener.pick(this.activity, this.activity.select);
        BaseImageActivity.getDialog(this.activity).dismiss();
    }
}
