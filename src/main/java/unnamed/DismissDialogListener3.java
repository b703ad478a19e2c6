/*
 * Dialog button listener that stores a MainHomeFragment and takes no action of its own when
 * clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.fragment.MainHomeFragment;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final MainHomeFragment fragment;

    public DismissDialogListener3(MainHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
