/*
 * Opens the payment screen for the question shown on the entrust detail screen, passing the
 * question and its order as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.activity.PaymentActivity;

public class PaymentClickListener2 implements View.OnClickListener {

    final EntrustDetailActivity activity;

    public PaymentClickListener2(EntrustDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("question", EntrustDetailActivity.getQuestion(activity));  //问题
        intent.putExtra("order", EntrustDetailActivity.getQuestion(activity).order);  //订单

        // The target extra is added only for a non-empty target, as target and targetname joined
        // by a bar. For example, target "12" with targetname "abc" gives "12|abc".
        if (EntrustDetailActivity.getQuestion(activity).target != null && !EntrustDetailActivity.getQuestion(activity).target.equals("")) {
            intent.putExtra("target", EntrustDetailActivity.getQuestion(activity).target + "|" + EntrustDetailActivity.getQuestion(activity).targetname);
        }
        activity.startActivity(intent);
    }
}
