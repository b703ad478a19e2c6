/*
 * Handles taps on a top ad in the community list: it logs the "topictop" statistics event, then
 * opens the URL from the TopAds object stored as the clicked view's tag.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.bean.TopAds;
import com.torlavia.client.fragment.MainCommunityFragment0;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class TopAdClickListener2 implements View.OnClickListener {
	final MainCommunityFragment0 fragment;

	public TopAdClickListener2(MainCommunityFragment0 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(fragment.getActivity(), "topictop");
		// The view's tag must hold a TopAds object, which lets one listener serve several ad
		// views.
		TopAds tag = (TopAds) v.getTag();
		SchemaUtil.open(fragment.getActivity(), tag.url);
	}
}
