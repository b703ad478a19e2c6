/*
 * Handles the reply to a like request for one row. A nonzero status shows the server message, and
 * a null reply does nothing. Status zero raises the row's like count by one and switches its icon
 * to like_check.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.BaseResult;

public class TopicLikeCallback extends AjaxCallback<BaseResult> {

	final TopicDetailActivity activity;
	final View view;

	public TopicLikeCallback(TopicDetailActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void callback(String url, BaseResult base, AjaxStatus status) {
		handleResult(url, base, status);
	}

	/**
	 * 处理赞的结果
	 */
	public void handleResult(String url, BaseResult base, AjaxStatus status) {

		if (base == null || base.status != 0) {
			if (base != null) {
				CommonUtil.toast(Toast.LENGTH_SHORT, base.msg);
			}
		} else {
			// 赞+1
			TextView like_num_tv = (TextView) view.findViewById(R.id.like_num_tv);
			// Example: a label of 12 becomes 13 and an empty label becomes 1; any other text must
			// be a plain integer, since Integer.valueOf throws NumberFormatException otherwise.
			String like_num = like_num_tv.getText().toString();
			if (like_num != null && !"".equals(like_num)) {
				like_num_tv.setText("" + (Integer.valueOf(like_num) + 1));
			} else {
				like_num_tv.setText("1");
			}
			// 赞的图标设为已赞
			ImageView like_img = (ImageView) view.findViewById(R.id.like_img);
			// The icon changes only here, after the server accepts the like, so a failed request
			// leaves the row as it was.
			like_img.setImageResource(R.drawable.like_check);
		}
	}
}
