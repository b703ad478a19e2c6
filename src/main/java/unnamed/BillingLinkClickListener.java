/*
 * Click handler for MyBuy2Activity that opens a fixed billing page address through
 * SchemaUtil.open, using the activity as the context for the navigation.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.my.MyBuy2Activity;
import com.torlavia.client.utils.SchemaUtil;

public class BillingLinkClickListener implements View.OnClickListener {
    final MyBuy2Activity activity;

    public BillingLinkClickListener(MyBuy2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SchemaUtil.open(activity, "http://m.company.example/term/billing.html");
    }
}
