/*
 * Receives messages for MainHomeFragment's banner. Codes 100 and 200 start and stop automatic
 * play, and code 1 moves the banner pager on by one page. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.fragment.MainHomeFragment;

public class HomeBannerHandler extends Handler {

    final MainHomeFragment fragment;
    
    public HomeBannerHandler(MainHomeFragment mainhomefragment)
    {
        super();
        this.fragment = mainhomefragment;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 100: 
            fragment.startPlay();
            break;

        case 200: 
            fragment.stopPlay();
            break;

        case 1: 
            // advance the banner, wrapping back to the first page after the last
            int i = MainHomeFragment.getBannerPager(fragment).getCurrentItem();
            // With 4 pages the last index is 3. From 3, i becomes -1 and setCurrentItem(0) is
            // called; from 1, the pager goes to 2.
            if(i >= MainHomeFragment.getBannerPager(fragment).getAdapter().getCount() - 1)
                i = -1;
            MainHomeFragment.getBannerPager(fragment).setCurrentItem(i + 1);
            break;
        }
    }
}
