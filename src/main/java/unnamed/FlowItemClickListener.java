/*
 * Click listener bound to one item position in a FlowView; on a tap it looks up the view's item
 * listener and, if one is set, reports that position to it.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.view.FlowView;

public class FlowItemClickListener implements View.OnClickListener {

	final FlowView view;
	final int position;

	public FlowItemClickListener(FlowView flowview, int position) {
		this.view = flowview;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (FlowView.getListener(view) != null) {
			FlowView.getListener(view).onItemClick(position);
		}
	}

}
