/*
 * Click handler that cancels the dialog passed to its constructor, which is the dialog captured at
 * creation, not whatever dialog the activity shows later.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;

public class DialogCancelClickListener2 implements View.OnClickListener
{
    public DialogCancelClickListener2(ConsultDetailActivity consultdetailactivity, Dialog dialog1)
    {
        activity = consultdetailactivity;
        dialog = dialog1;
    }
    final ConsultDetailActivity activity;
    final Dialog dialog;

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }
}
