/*
 * Advances the question fragment's banner pager to its next page; BannerAutoScrollTask3 runs it
 * through AQUtility.post.
 */
package unnamed;

import com.torlavia.client.fragment.MainQuestionFragment;

class BannerScrollPostTask implements Runnable {
    final BannerAutoScrollTask3 task;
    
    BannerScrollPostTask(BannerAutoScrollTask3 task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        int count = MainQuestionFragment.getDotViews(task.fragment).size();
        // Skipped for zero or one dot, which also avoids a modulo by zero. The modulo wraps the
        // index: a next index of 3 with 3 dots selects page 0.
        if (count > 1) MainQuestionFragment.getViewPager(task.fragment).setCurrentItem(MainQuestionFragment.nextPageIndex(task.fragment) % count);
    }
}
