/*
 * Handles the server reply to a like request for one list item. On status 0 it adds one to that
 * item's tv_like_count and switches img_like to the liked icon. Any other status toasts the
 * server's msg. A null response changes nothing.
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
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.BaseResult;

public class LikeCountCallback extends AjaxCallback<BaseResult> {
	final AdviserDetailActivity activity;
	final View view;

	public LikeCountCallback(final AdviserDetailActivity activity, final View view) {
		super();
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void callback(String url, BaseResult json, AjaxStatus status) {
		onLikeResult(url, json, status);
	}

	public void onLikeResult(String url, BaseResult response,
			AjaxStatus status) {
		if (response != null) {
			if (response.status == 0) {
				TextView tv_like_count = (TextView) view.findViewById(R.id.tv_like_count);
				String like_count = tv_like_count.getText().toString();
				if(like_count != null && !"".equals(like_count)){
					// For example, "7" becomes "8". The label must hold a decimal integer because
					// Integer.valueOf parses it. An empty label falls to the else branch and
					// becomes "1".
					tv_like_count.setText((Integer.valueOf(like_count) + 1) + "");
				}else{
					tv_like_count.setText("1");
				}
				ImageView img_like = (ImageView) view.findViewById(R.id.img_like);
				img_like.setImageResource(R.drawable.icon_liked);
			} else {
				CommonUtil.toast(Toast.LENGTH_SHORT, response.msg);
			}
		}
	}
}
