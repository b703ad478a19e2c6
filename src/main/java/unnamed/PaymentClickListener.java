/*
 * Opens PaymentActivity for the current question, passing the question and its order as extras.
 * When target is non-empty, a "target" extra is added as target + "|" + targetname; for example
 * "abc" and "Name" give "abc|Name".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.activity.PaymentActivity;

public class PaymentClickListener implements View.OnClickListener {
    final ConsultDetailActivity activity;

    public PaymentClickListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("question", ConsultDetailActivity.getQuestion(activity));
        intent.putExtra("order", ConsultDetailActivity.getQuestion(activity).order);
        if (ConsultDetailActivity.getQuestion(activity).target != null && !ConsultDetailActivity.getQuestion(activity).target.equals("")) {
            intent.putExtra("target", ConsultDetailActivity.getQuestion(activity).target + "|" + ConsultDetailActivity.getQuestion(activity).targetname);
        }
        activity.startActivity(intent);
    }
}
