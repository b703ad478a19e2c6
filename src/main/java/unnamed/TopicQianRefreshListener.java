/*
 * Pull-to-refresh listener for the list of a TopicQianPopupWindow. Pulling down restarts paging at
 * page 1 with a last-created value of 0 and reloads. Pulling up advances the page and loads more.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.torlavia.client.widget.TopicQianPopupWindow;

public class TopicQianRefreshListener implements OnRefreshListener2<ListView> {

	final TopicQianPopupWindow popup;
	public TopicQianRefreshListener(TopicQianPopupWindow host) {
		this.popup = host;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Skipped while the view is in MANUAL_REFRESHING, so a manual refresh does not start a
		// second load from this listener.
		if (refreshView.getState().compareTo(State.MANUAL_REFRESHING) != 0) {
           
           // Page and last-created value are both reset before getData is called.
           TopicQianPopupWindow.setPage(popup, 1);
           TopicQianPopupWindow.setLastCreated(popup, 0l);
           popup.getData();

       }

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.getState().compareTo(State.MANUAL_REFRESHING) != 0) {
            
            // The page is advanced before getData, so the request sees the new page.
            TopicQianPopupWindow.nextPage(popup);
            popup.getData();

        }

	}

}
