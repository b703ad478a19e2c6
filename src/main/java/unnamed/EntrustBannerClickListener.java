/*
 * Opens the banner link from an entrust list result by passing result.banner.url to
 * SchemaUtil.open, using the activity as context.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.EntrustActivity;
import com.torlavia.client.bean.EntrustsResult;
import com.torlavia.client.utils.SchemaUtil;

public class EntrustBannerClickListener implements View.OnClickListener {

    final EntrustActivity activity;
    final EntrustsResult result;  //轮换图

    /**
     * The result is captured at construction, so a click opens the banner from the load that
     * created this listener.
     */
    public EntrustBannerClickListener(EntrustActivity a, EntrustsResult r) {
        activity = a;
        result = r;
    }

    @Override
    public void onClick(View v) {
        //banner.url 轮换图的 url
        SchemaUtil.open(activity, this.result.banner.url);
    }
}
