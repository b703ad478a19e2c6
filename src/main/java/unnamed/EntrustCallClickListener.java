/*
 * Forwards a click to the call button that is looked up by id in the adapter's activity, so that
 * button's own click handling runs. If the activity has no such view, the click does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.torlavia.client.R;
import com.torlavia.client.adapter.EntrustDetailAdapter;

public class EntrustCallClickListener implements View.OnClickListener {
    final EntrustDetailAdapter adapter;

    public EntrustCallClickListener(EntrustDetailAdapter aadapter) {
        adapter = aadapter;
    }

    @Override
    public void onClick(View v) {
        ImageView view1 = (ImageView) EntrustDetailAdapter.getActivity(adapter)
                .findViewById(R.id.call_to_torlavia_layshi_button);
        if (view1 != null)
            view1.callOnClick();
    }

}
