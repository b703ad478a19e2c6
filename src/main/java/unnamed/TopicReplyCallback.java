/*
 * Handles the result of submitting a reply. Whatever the outcome, it closes the waiting dialog,
 * clears isSubmitting, and empties and unfocuses the input box. A nonzero status shows the server
 * message, and a successful result carrying a reply object is inserted into the local list through
 * insertLocalReply.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.ReplyResult;

public class TopicReplyCallback extends AjaxCallback<ReplyResult> {

	final TopicDetailActivity activity;

	public TopicReplyCallback(TopicDetailActivity activity) {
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
		// 清空输入框
		activity.input_edittext.setText("");
		activity.input_edittext.clearFocus();

		// A null reply falls into this branch but shows no toast, since there is no message to
		// show.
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
