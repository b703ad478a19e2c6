/*
 * A click listener that does nothing: it stores the adapter, but its onClick body is empty.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.TopicQianAdapter;

public class TopicQianClickListener implements View.OnClickListener {
    final TopicQianAdapter adapter;

    public TopicQianClickListener(TopicQianAdapter aadapter) {
        adapter = aadapter;
    }

    @Override
    public void onClick(final View v) {
    }
}
