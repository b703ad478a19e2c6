/*
 * Starts the target activity from the given one with FLAG_ACTIVITY_NEW_TASK, then finishes the
 * current activity so it does not stay behind the new one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable
{
    final Activity activity;
    final Class target;

    public StartActivityRunnable(Activity activity, Class target)
    {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(activity, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
