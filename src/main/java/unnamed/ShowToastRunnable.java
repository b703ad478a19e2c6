/*
 * Reuses the single custom toast held by Util, replacing its text and showing it again.
 */
package unnamed;

import com.torlavia.client.utils.Util;

public final class ShowToastRunnable
        implements Runnable
{
    final String text;

    public ShowToastRunnable(String text)
    {
        this.text = text;
    }

    @Override
    public void run()
    {
        Util.getCustomToast().setText(text);
        Util.getCustomToast().show();
    }
}
