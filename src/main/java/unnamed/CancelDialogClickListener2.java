/*
 * Click handler that cancels the entrust activity's dialog, fetched through its static accessor at
 * click time, so whichever dialog is current then is closed.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.BaseImageEntrustActivity;

public class CancelDialogClickListener2 implements View.OnClickListener
{
    public CancelDialogClickListener2(BaseImageEntrustActivity baseimageentrustactivity)
    {
        activity = baseimageentrustactivity;
    }
    final BaseImageEntrustActivity activity;

    @Override
    public void onClick(View view)
    {
        BaseImageEntrustActivity.getDialog(activity).cancel();
    }
}
