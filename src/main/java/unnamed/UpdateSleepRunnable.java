/*
 * Waits 1.5 seconds, then posts an UpdateSleepEvent carrying GlobalConstants.update on the default
 * EventBus.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.event.UpdateSleepEvent;
import com.torlavia.client.fragment.MainHomeFragment;

import de.greenrobot.event.EventBus;

public class UpdateSleepRunnable implements Runnable {
    final MainHomeFragment fragment;

    public UpdateSleepRunnable(MainHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try
        {
            // The value is read only after the delay; any exception from the sleep, including
            // interruption, is swallowed and the event is still posted, just sooner.
            Thread.sleep(1500);
        }
        catch (Exception e)
        {

        }
        UpdateSleepEvent uee = new UpdateSleepEvent();
        uee.updateResult = GlobalConstants.update;
        EventBus.getDefault().post(uee);
    }
}
