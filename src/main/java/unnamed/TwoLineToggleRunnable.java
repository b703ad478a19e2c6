/*
 * Sets the body TextView to one line when the title spans more than one line, and to two lines
 * otherwise; getLineCount returns 0 before layout, which picks two.
 */
package unnamed;

import android.widget.TextView;

import com.torlavia.client.adapter.CommunityTopicListAdapter2;

public class TwoLineToggleRunnable implements Runnable {
  
  final CommunityTopicListAdapter2 adapter;
  final TextView titleView;
  final TextView bodyView;

  public TwoLineToggleRunnable(CommunityTopicListAdapter2 adapterp, TextView titleViewp, TextView bodyViewp) {
    adapter = adapterp;
    titleView = titleViewp;
    bodyView = bodyViewp;
  }

  @Override
  public void run() {
    if (titleView.getLineCount() > 1) {
      bodyView.setLines(1);
    } else {
      bodyView.setLines(2);
    }
  }
}
