/*
 * Links pull-to-refresh on the question list to MyQuestion2Activity paging. A pull down sets page
 * 1 and reloads; a pull up moves to the next page and loads it.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyQuestion2Activity;

public class QuestionListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final MyQuestion2Activity activity;

  public QuestionListRefreshListener(final MyQuestion2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
    MyQuestion2Activity.setPage(activity, 1);
    MyQuestion2Activity.loadQuestionsFor(activity);
  }

  @Override
  public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
    // In both handlers the page changes before the load is started.
    MyQuestion2Activity.nextPage(activity);
    MyQuestion2Activity.loadQuestionsFor(activity);
  }

}
