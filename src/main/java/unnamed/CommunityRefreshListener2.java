/*
 * Maps the pull gestures of the community topic list onto the fragment's paging state. A pull down
 * restarts from cursor 0 and page 1, and a pull up advances one page; both then fetch topics, with
 * a flag that is true for the restart and false for the next page.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.torlavia.client.fragment.MainCommunityFragment0;

public class CommunityRefreshListener2 implements OnRefreshListener2<ListView> {
	final MainCommunityFragment0 fragment;
	
	public CommunityRefreshListener2(MainCommunityFragment0 fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull down while the list is already in MANUAL_REFRESHING state is ignored, so a
		// refresh that was started from code is not restarted.
		if (refreshView.getState().compareTo(State.MANUAL_REFRESHING) != 0) {
        	MainCommunityFragment0.setCursor(fragment, 0L);
        	MainCommunityFragment0.setPage(fragment, 1);
			MainCommunityFragment0.fetchTopics(fragment, true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances the page before the fetch and passes false, where a pull down passes true.
		MainCommunityFragment0.nextPage(fragment);
		MainCommunityFragment0.fetchTopics(fragment, false);
	}
}
