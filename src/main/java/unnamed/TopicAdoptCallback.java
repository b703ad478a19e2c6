/*
 * Handles the reply to an adopt request for one answer row. A nonzero status shows the server
 * message, and a null reply does nothing. Status zero sets the row's tv_cai label text in white on
 * a grey background and shows a success toast.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.BaseResult;

public class TopicAdoptCallback extends AjaxCallback<BaseResult> {

	final TopicDetailActivity activity;
	final View view;

	public TopicAdoptCallback(TopicDetailActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void callback(String url, BaseResult base, AjaxStatus status) {
		handleResult(url, base, status);
	}

	/**
	 * 处理采纳的结果
	 */
	public void handleResult(String url, BaseResult base, AjaxStatus status) {

		if (base == null || base.status != 0) {
			if (base != null) {
				CommonUtil.toast(Toast.LENGTH_SHORT, base.msg);
			}
		} else {
			// 采纳
			TextView tv_cai = (TextView) view.findViewById(R.id.tv_cai);
			tv_cai.setText("采纳");
			tv_cai.setTextColor(Color.parseColor("#ffffff"));
			tv_cai.setBackgroundColor(Color.parseColor("#cccccc"));
			CommonUtil.toast(Toast.LENGTH_SHORT, "采纳成功");
		}
	}
}
