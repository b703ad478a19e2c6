/*
 * Runnable that, when run, hands a new QuestionPagerScrollTask built from itself to AQUtility.post
 * rather than doing any work directly.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.fragment.MainQuestionFragment1;

public class QuestionsPostRunnable implements Runnable {

    final MainQuestionFragment1 fragment;
    
    public QuestionsPostRunnable(MainQuestionFragment1 mainquestionfragment1)
    {
        super();
        this.fragment = mainquestionfragment1;
    }
    
    @Override
    public void run() {
        AQUtility.post(new QuestionPagerScrollTask(this));
    }

}
