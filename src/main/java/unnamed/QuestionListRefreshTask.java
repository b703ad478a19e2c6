/*
 * Runnable that puts the activity's pull-to-refresh list into its refreshing state by calling
 * setRefreshing.
 */
package unnamed;

import com.torlavia.client.activity.my.MyQuestion2Activity;

public class QuestionListRefreshTask implements Runnable {
  final MyQuestion2Activity activity;

  public QuestionListRefreshTask(final MyQuestion2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    MyQuestion2Activity.getListView(activity).setRefreshing();
  }
}
