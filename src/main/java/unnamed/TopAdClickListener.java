/*
 * Logs a "topictop" statistics event, then opens the url of the clicked top ad through SchemaUtil.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.CommunityActivity;
import com.torlavia.client.bean.TopAds;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class TopAdClickListener implements View.OnClickListener {
    final CommunityActivity activity;

    public TopAdClickListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatUtil.onEvent(activity, "topictop");
        // The view's tag must hold a TopAds, otherwise the cast throws.
        TopAds topads = (TopAds) v.getTag();
        SchemaUtil.open(activity, topads.url);
    }
}
