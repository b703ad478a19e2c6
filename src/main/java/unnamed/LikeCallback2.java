/*
 * Handles the reply to a like request. When the result is present with status 0, it raises the
 * like count shown in the given view and swaps its icon; any other outcome leaves the view
 * unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.BaseResult;

public class LikeCallback2 extends AjaxCallback {

	@Override
	public void callback(String url, Object obj, AjaxStatus ajaxstatus) {
		BaseResult result = (BaseResult) obj;
		onLikeResult(url, result, ajaxstatus);
	}

	public void onLikeResult(String url, BaseResult result, AjaxStatus status) {
		if (result != null && result.status == 0) {
			TextView tvCount = (TextView) likeView
					.findViewById(2131362181);
			// The new count comes from the text on screen, not from the server. An empty text
			// becomes 1; otherwise the text is parsed and raised by one, so 7 becomes 8.
			String likeCount = tvCount.getText().toString();
			if (likeCount == null || "".equals(likeCount))
				tvCount.setText("1");
			else
				tvCount.setText((new StringBuilder())
						.append(1 + Integer.valueOf(likeCount).intValue())
						.toString());
			// The icon is replaced with drawable 2130838269 after the count has been updated.
			ImageView imgLike = (ImageView) likeView
					.findViewById(2131362180);
			imgLike.setImageResource(2130838269);
		}
	}

	public LikeCallback2(TopicDetailActivity activity, View likeView) {
		super();
		this.activity = activity;
		this.likeView = likeView;
	}

	final TopicDetailActivity activity;
	final View likeView;

}
