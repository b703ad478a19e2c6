/*
 * Runnable that puts the question fragment's pull-to-refresh list into its refreshing state, so
 * the call can be posted and run later.
 */
package unnamed;

import com.torlavia.client.fragment.MainQuestionFragment;

public class MainQuestionRefreshingTask implements Runnable {
    final MainQuestionFragment fragment;

    public MainQuestionRefreshingTask(MainQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainQuestionFragment.getRefreshListView(fragment).setRefreshing();
    }
}
