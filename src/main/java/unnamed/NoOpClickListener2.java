/*
 * Click listener that does nothing on click; a view given it becomes clickable but takes no
 * action.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.TopicDetailAdapter;

public class NoOpClickListener2 implements View.OnClickListener {
  
  final TopicDetailAdapter adapter;
  public NoOpClickListener2(TopicDetailAdapter adapterp) {
    adapter = adapterp;
  }
  
  @Override
  public void onClick(final View v) {}
}
