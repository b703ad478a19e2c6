/*
 * Handles the reply to a like request for one item view. On status 0 it raises that view's like
 * count by one and swaps in the faved icon. On another status it toasts the server message, and
 * with no body it does nothing.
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
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.BaseResult;

public class LikeCallback extends AjaxCallback<BaseResult> {

	final EntrustDetailActivity activity;
	final View view;

	public LikeCallback(EntrustDetailActivity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void callback(String url, BaseResult json, AjaxStatus status) {
		handleLike(url, json, status);
	}

	public void handleLike(String url, BaseResult result, AjaxStatus status) {
		if (result != null && result.status == 0) {
			TextView zan = (TextView) view.findViewById(R.id.tv_zans);
			String likes = zan.getText().toString();
			// An empty count counts as zero, so the first like shows 1; a count of "4" becomes
			// "5".
			if (likes != null && !"".equals(likes)) {
				int like = Integer.valueOf(likes);
				like = like + 1;
				zan.setText(like + "");
			} else {
				zan.setText("1");
			}
			((ImageView) view.findViewById(R.id.iv_zan))
					.setImageResource(R.drawable.icon_faved);
		} else if (result != null) {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
		}
	}
}
