/*
 * Confirm button of the payment-choice dialog. It checks that a pay type was chosen, closes the
 * dialog, and starts the matching payment for the given reply through the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.TopicReply;

public class PayOptionConfirmListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // A pay type of 0 means no choice has been recorded; the dialog then stays open and a
        // toast is shown.
        if (TopicDetailActivity.getPayType(activity) == 0)
            CommonUtil.toast(Toast.LENGTH_LONG, "\u8BF7\u9009\u62E9\u652F\u4ED8\u65B9\u5F0F");
        else {
            dialog.cancel();
            // WeixinPayChoiceListener sets 2131362102 and AlipayChoiceListener sets 2131362103.
            // Both calls get the topic id, the reply author's id, the reply's own id and the
            // description passed in. Any other non-zero value closes the dialog without starting a
            // payment.
            if (TopicDetailActivity.getPayType(activity) == 2131362102)
                activity.listenweixin(TopicDetailActivity.getTopic(activity)._id, reply.author._id, reply.reply._id, payDescription);
            else if (TopicDetailActivity.getPayType(activity) == 2131362103)
                activity.listenalipay(TopicDetailActivity.getTopic(activity)._id, reply.author._id, reply.reply._id, payDescription);
        }
    }

    public PayOptionConfirmListener(TopicDetailActivity topicDetailActivity, Dialog dialog, TopicReply reply2, String s) {
        super();
        activity = topicDetailActivity;
        this.dialog = dialog;
        reply = reply2;
        payDescription = s;
    }

    final TopicDetailActivity activity;
    final Dialog dialog;
    final TopicReply reply;
    final String payDescription;
}
