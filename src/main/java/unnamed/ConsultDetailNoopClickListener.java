/*
 * Ignores clicks: onClick has an empty body, so a view given this listener gets a handler that
 * does nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.ConsultDetailAdapter;

public class ConsultDetailNoopClickListener implements OnClickListener {
	final ConsultDetailAdapter adapter;

	public ConsultDetailNoopClickListener(ConsultDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// noop
	}
}
