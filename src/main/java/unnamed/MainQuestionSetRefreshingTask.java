/*
 * Runnable that calls setRefreshing on the question fragment's pull-to-refresh list, so the
 * refreshing state can be started from a posted task.
 */
package unnamed;

import com.torlavia.client.fragment.MainQuestionFragment;

public class MainQuestionSetRefreshingTask implements Runnable {
    final MainQuestionFragment fragment;

    public MainQuestionSetRefreshingTask(MainQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainQuestionFragment.getRefreshListView(fragment).setRefreshing();
    }
}
