/*
 * Posted by QuestionsCallback3 to end the question list's pull-to-refresh state and hide its
 * loading view. It reaches the fragment through the callback's fragment field.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.fragment.MainQuestionFragment1;

class QuestionsRefreshDoneRunnable implements Runnable {
 
    final QuestionsCallback3 callback;
    
    QuestionsRefreshDoneRunnable(QuestionsCallback3 questionscallback3)
    {
        super();
        callback = questionscallback3;
    }

    @Override
    public void run()
    {
        MainQuestionFragment1.getListView(callback.fragment).onRefreshComplete();
        MainQuestionFragment1.getLoadingDialog(callback.fragment).setVisibility(View.GONE);
    }

}
