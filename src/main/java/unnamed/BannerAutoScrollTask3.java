/*
 * Runnable that moves no pages itself. It passes a BannerScrollPostTask to AQUtility.post, so the
 * banner pager is changed on the main thread.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.fragment.MainQuestionFragment;

public class BannerAutoScrollTask3 implements Runnable {
    final MainQuestionFragment fragment;
    
    public BannerAutoScrollTask3(MainQuestionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        AQUtility.post(new BannerScrollPostTask(this));
    }
}
