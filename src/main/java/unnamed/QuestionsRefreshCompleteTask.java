/*
 * Posted onto the list view by QuestionsCallback. It tells the activity's pull-to-refresh list
 * that refreshing has finished.
 */
package unnamed;

import com.torlavia.client.activity.my.MyQuestion2Activity;

class QuestionsRefreshCompleteTask implements Runnable {

  final QuestionsCallback callback;

  QuestionsRefreshCompleteTask(final QuestionsCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    MyQuestion2Activity.getListView(callback.activity).onRefreshComplete();
  }
}
