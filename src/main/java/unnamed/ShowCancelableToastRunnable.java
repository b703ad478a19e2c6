/*
 * Shows text as a short toast, first cancelling and clearing any toast stored in Util, so toasts
 * shown this way replace each other instead of queuing.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.torlavia.client.utils.Util;

public final class ShowCancelableToastRunnable
        implements Runnable
{
    final Activity activity;
    final String text;

    public ShowCancelableToastRunnable(Activity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run()
    {
        if (Util.getToast() != null)
        {
            Util.getToast().cancel();
            Util.setToast(null);
        }
        Util.setToast(Toast.makeText(this.activity, this.text, Toast.LENGTH_SHORT));
        Util.getToast().show();
    }
}
