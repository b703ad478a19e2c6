/*
 * Click handler that reacts to a single view id: for that id it hides the input and then calls
 * useDialogselect, and any other id returns without doing anything.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;

public class ConsultToolbarClickListener implements View.OnClickListener
{
    public ConsultToolbarClickListener(ConsultDetailActivity consultdetailactivity)
    {
        activity = consultdetailactivity;
    }
    final ConsultDetailActivity activity;

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        case 2131361869: 
            activity.hideInputMode();
            break;
        }
        activity.useDialogselect();
    }
}
