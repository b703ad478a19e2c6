/*
 * Pull-to-refresh listener for the question list: pulling down reloads from the first page, and
 * pulling up loads the next one.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.fragment.MainQuestionFragment;

public class MainQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MainQuestionFragment fragment;

    public MainQuestionRefreshListener(MainQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both resets must happen before requestQuestions, which gets true here and false for a
        // pull-up.
        MainQuestionFragment.setLastUpdated(fragment, 0L);
        MainQuestionFragment.setPage(fragment, 1);
        MainQuestionFragment.requestQuestions(fragment, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page counter is advanced before the request, so the next page is fetched rather than
        // the current one again.
        MainQuestionFragment.nextPage(fragment);
        MainQuestionFragment.requestQuestions(fragment, false);
    }
}
