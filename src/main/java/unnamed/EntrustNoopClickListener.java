/*
 * A click listener that ignores every click: it keeps the adapter reference, but its onClick body
 * is empty.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.EntrustDetailAdapter;

public class EntrustNoopClickListener implements View.OnClickListener {
    final EntrustDetailAdapter adapter;

    public EntrustNoopClickListener(EntrustDetailAdapter aadapter) {
        adapter = aadapter;
    }

    @Override
    public void onClick(View v) {
    }
}
