/*
 * Radio-click handler that makes the Weixin button the only checked choice and stores 2131362102
 * as the pay type, which PayOptionConfirmListener maps to listenweixin.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import com.torlavia.client.activity.TopicDetailActivity;

public class WeixinPayChoiceListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        weixinButton.setChecked(true);
        alipayButton.setChecked(false);
        // AlipayChoiceListener stores 2131362103 for the other choice; while the pay type is 0,
        // confirming only shows a toast.
        TopicDetailActivity.setPayType(activity, 2131362102);
    }

    public WeixinPayChoiceListener(TopicDetailActivity topicDetailActivity, RadioButton weixinButton, RadioButton alipayButton) {
        super();
        activity = topicDetailActivity;
        this.weixinButton = weixinButton;
        this.alipayButton = alipayButton;
    }

    final TopicDetailActivity activity;
    final RadioButton weixinButton;
    final RadioButton alipayButton;
}
