/*
 * Runnable that calls setRefreshing() on the topic activity's refresh list view whenever it is
 * run.
 */
package unnamed;

import com.torlavia.client.activity.TopicDetailActivity;

public class TopicRefreshTask implements Runnable {

	final TopicDetailActivity activity;

	public TopicRefreshTask(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TopicDetailActivity.getRefreshListView(activity).setRefreshing();
	}
}
