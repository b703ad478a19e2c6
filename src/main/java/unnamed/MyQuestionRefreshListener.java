/*
 * Connects pull-to-refresh gestures on a ListView to MyQuestionActivity paging. Pulling down
 * resets to page 1 and reloads; pulling up moves to the next page and loads it.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyQuestionActivity;

public class MyQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final MyQuestionActivity activity;

  public MyQuestionRefreshListener(MyQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Setting the page to 1, instead of advancing it, restarts the list from its first page.
    MyQuestionActivity.setPage(activity, 1);
    MyQuestionActivity.loadData(activity);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    MyQuestionActivity.nextPage(activity);
    MyQuestionActivity.loadData(activity);
  }
}
