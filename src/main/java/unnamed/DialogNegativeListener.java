/*
 * Turns a dialog button click into DialogClick.click(false), ignoring the click when no
 * DialogClick was supplied; the dialog and which arguments are not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.utils.Util.DialogClick;

public final class DialogNegativeListener
        implements DialogInterface.OnClickListener
{
    final DialogClick click;

    public DialogNegativeListener(DialogClick click)
    {
        this.click = click;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (click != null)
        {
            click.click(false);
        }
    }
}
