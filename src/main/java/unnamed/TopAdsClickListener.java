/*
 * Click handler for a top ad: it logs a questtop statistics event, then uses SchemaUtil to open
 * the url of the TopAds object stored as the clicked view's tag.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.ConsultListActivity;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class TopAdsClickListener implements View.OnClickListener {

	final ConsultListActivity activity;

	public TopAdsClickListener(ConsultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity,
				"questtop");
		TopAds t = (TopAds) v.getTag();
		SchemaUtil.open(activity, t.url);
	}
}
