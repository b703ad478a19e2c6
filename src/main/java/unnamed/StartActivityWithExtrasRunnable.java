/*
 * Starts the target activity with FLAG_ACTIVITY_NEW_TASK after copying every map entry into the
 * Intent as a string extra, then finishes the current activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.Set;

public final class StartActivityWithExtrasRunnable implements Runnable
{
    final Activity activity;
    final Class target;
    final Map extras;

    public StartActivityWithExtrasRunnable(Activity activity, Class target, Map extras)
    {
        this.activity = activity;
        this.target = target;
        this.extras = extras;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every key and value must be a String: the cast is unchecked, so any other type fails
        // with ClassCastException when the entry is read.
        for (Map.Entry<String,String> extra : (Set<Map.Entry<String,String>>)this.extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
