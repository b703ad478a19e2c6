/*
 * Handles the result of submitting a reply like TopicReplyCallback but leaves the input box
 * untouched. It closes the waiting dialog and clears isSubmitting on every outcome, and shows the
 * server message on a nonzero status. On status zero with a reply present, it inserts the returned
 * reply into the local list.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.ReplyResult;

public class TopicReplyNoClearCallback extends AjaxCallback<ReplyResult> {

	final TopicDetailActivity activity;

	public TopicReplyNoClearCallback(TopicDetailActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, ReplyResult reply, AjaxStatus status) {
		handleResult(url, reply, status);
	}

	/**
	 * 处理提交回复后的结果
	 */
	public void handleResult(String url, ReplyResult reply, AjaxStatus status) {
		activity.cancelWeiXinDialog();
		activity.isSubmitting = false;

		if (reply == null || reply.status != 0) {
			if (reply != null) {
				CommonUtil.toast(Toast.LENGTH_SHORT, reply.msg);
			}
		} else {
			if (reply.result != null && reply.result.reply != null) {
				// 加入已经添加的元素中
				TopicDetailActivity.insertLocalReply(activity, reply.result.reply);
			}
		}
	}
}
