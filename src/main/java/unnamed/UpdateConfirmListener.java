/*
 * On a dialog button click, wraps the stored CheckUpdateResult in an UpdateEvent and posts it on
 * the default EventBus for subscribers to act on; the fragment and the pressed button are not
 * consulted.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.bean.CheckUpdateResult;
import com.torlavia.client.event.UpdateEvent;
import com.torlavia.client.fragment.MainHomeFragment;

import de.greenrobot.event.EventBus;

public class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final CheckUpdateResult result;
    final MainHomeFragment fragment;

    public UpdateConfirmListener(MainHomeFragment fragment, CheckUpdateResult result)
    {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        UpdateEvent event = new UpdateEvent();
        event.updateResult = result;
        EventBus.getDefault().post(event);
    }
}
