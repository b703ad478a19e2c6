/*
 * Ties MainQuestionFragment1's pull-to-refresh list to its question loading. A pull down resets
 * lastUpdated and page and loads with true. A pull up advances the page and loads with false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.fragment.MainQuestionFragment1;

public class QuestionListRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    final MainQuestionFragment1 fragment;
    
    
    public QuestionListRefreshListener2(MainQuestionFragment1 mainqustionfragment1){
        super();
        this.fragment = mainqustionfragment1;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Runs on every pull down, whatever the refresh state. Zeroing lastUpdated and returning
        // to page 1 makes the load start over.
        MainQuestionFragment1.setLastUpdated(fragment, 0L);
        MainQuestionFragment1.setPage(fragment, 1);
        MainQuestionFragment1.loadQuestions(fragment, true);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The page is incremented before loading, so the request targets the following page.
        MainQuestionFragment1.postIncrementPage(fragment);
        MainQuestionFragment1.loadQuestions(fragment, false);
    }
    
}
