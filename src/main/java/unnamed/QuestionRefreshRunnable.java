/*
 * Posted by QuestionFetchCallback to the list view. It calls onRefreshComplete on the owner
 * activity's list view.
 */
package unnamed;

import com.torlavia.client.activity.ConsultDetailActivity;

class QuestionRefreshRunnable implements Runnable {
    final QuestionFetchCallback owner;

    QuestionRefreshRunnable(QuestionFetchCallback q) {
        owner = q;
    }

    @Override
    public void run() {
        ConsultDetailActivity.getListView(owner.activity).onRefreshComplete();
    }
}
