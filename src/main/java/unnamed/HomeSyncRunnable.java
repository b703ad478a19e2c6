/*
 * Runnable that asks MainHomeFragment's handler to advance the banner, sending message 1 while
 * holding the banner pager's monitor.
 */
package unnamed;

import com.torlavia.client.fragment.MainHomeFragment;

public class HomeSyncRunnable implements Runnable {

    final MainHomeFragment fragment;
    
    public HomeSyncRunnable(MainHomeFragment mainhomefragment)
    {
        super();
        this.fragment = mainhomefragment;
    }
    
    @Override
    public void run() {
        synchronized(MainHomeFragment.getBannerPager(fragment))
        {
            // This only enqueues the message; the page change itself happens later, in the
            // handler's handleMessage.
            fragment.handler.sendEmptyMessage(1);
        }
    }
    

}
