/*
 * Click handler that closes the dialog and asks the activity to run weixin for one reply, passing
 * the current topic's id, the reply author's id, the reply's own id and the text given at
 * construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.TopicReply;

public class WeixinClickListener2 implements View.OnClickListener {

    final TopicDetailActivity activity;

    final Dialog dialog;

    /**
     * The reply is read only at click time, so its author and reply fields must be filled by then.
     */
    final TopicReply reply;

    final String text;

    public WeixinClickListener2(TopicDetailActivity activity, Dialog dialog, TopicReply reply, String text) {
        this.activity = activity;
        this.dialog = dialog;
        this.reply = reply;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.weixin(TopicDetailActivity.getTopic(activity)._id, reply.author._id, reply.reply._id, text);
    }

}
