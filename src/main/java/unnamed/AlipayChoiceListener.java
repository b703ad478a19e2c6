/*
 * Radio-click handler that makes the Alipay button the only checked choice and records the pay
 * type that PayOptionConfirmListener later checks.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import com.torlavia.client.activity.TopicDetailActivity;

public class AlipayChoiceListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        alipayButton.setChecked(true);
        weixinButton.setChecked(false);
        // PayOptionConfirmListener maps 2131362103 to listenalipay; WeixinPayChoiceListener stores
        // 2131362102 instead.
        TopicDetailActivity.setPayType(activity, 2131362103);
    }

    public AlipayChoiceListener(TopicDetailActivity topicDetailActivity, RadioButton alipayButton, RadioButton weixinButton) {
        super();
        activity = topicDetailActivity;
        this.alipayButton = alipayButton;
        this.weixinButton = weixinButton;
    }

    final TopicDetailActivity activity;
    final RadioButton alipayButton;
    final RadioButton weixinButton;
}
