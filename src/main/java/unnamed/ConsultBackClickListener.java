/*
 * Back handler for the consult detail screen. If the screen came from a push and no main activity
 * exists, it starts InitActivity with isPush true and then finishes. In every other case it simply
 * finishes with custom transition animations.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.activity.InitActivity;
import com.torlavia.client.activity.MainActivity;

public class ConsultBackClickListener implements View.OnClickListener
{
    public ConsultBackClickListener(ConsultDetailActivity consultdetailactivity)
    {
        activity = consultdetailactivity;
    }
    final ConsultDetailActivity activity;

    @Override
    public void onClick(View view)
    {
        if(ConsultDetailActivity.isPush(activity))
        {
            if(MainActivity.getMainActivity() != null)
            {
                activity.finish();
                // The two resource ids are the enter and exit animations that
                // overridePendingTransition takes.
                activity.overridePendingTransition(0x7f040004, 0x7f04000a);
            } else
            {
                Intent intent = new Intent(activity, InitActivity.class);
                intent.putExtra("isPush", true);
                activity.startActivity(intent);
                activity.finish();
            }
        } else
        {
            activity.finish();
            activity.overridePendingTransition(0x7f040004, 0x7f04000a);
        }
    }
}
