/*
 * When run, wraps itself in a BannerAutoScrollTask2 and hands that task to AQUtility.post, so the
 * fragment work happens in a second posted step.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.fragment.MainCommunityFragment0;

public class CommunityPostRunnable implements Runnable {
	
	final MainCommunityFragment0 fragment;
	
	public CommunityPostRunnable(MainCommunityFragment0 fragment){	
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		AQUtility.post(new BannerAutoScrollTask2(this));
	}

}
