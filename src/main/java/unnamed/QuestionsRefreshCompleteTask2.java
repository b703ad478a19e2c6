/*
 * Runnable that tells the question fragment's pull-to-refresh list its refresh is complete.
 * QuestionsCallback2 posts it to the list view, and it reaches the fragment through that
 * callback's field.
 */
package unnamed;

import com.torlavia.client.fragment.MainQuestionFragment;

class QuestionsRefreshCompleteTask2 implements Runnable {
    final QuestionsCallback2 callback;

    QuestionsRefreshCompleteTask2(QuestionsCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MainQuestionFragment.getRefreshListView(callback.fragment).onRefreshComplete();
    }
}
