/*
 * Handles the server reply to a bonus post on a topic and, on success, starts AliPayBonus with the
 * returned id and the post id given at construction. cancelWeiXinDialog runs first, so the dialog
 * closes on every reply. A nonzero status toasts the server message, and an aborted or empty reply
 * toasts only when offline.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.alipay.AliPayBonus;
import com.torlavia.client.bean.BonusPostResult;

public class AliPayBonusCallback3 extends AjaxCallback<BonusPostResult> {

	final TopicDetailActivity activity;
	/**
	 * Fixed at construction and passed to AliPayBonus; the reply does not supply it.
	 */
	final String postId;
	public AliPayBonusCallback3(TopicDetailActivity activity, String postId) {
		this.activity = activity;
		this.postId = postId;
	}
	
	@Override
	public void callback(String url, BonusPostResult json, AjaxStatus status) {
		handleBonusResult(url, json, status);
	}

	public void handleBonusResult(String url, BonusPostResult json, AjaxStatus status) {
        activity.cancelWeiXinDialog();

        if (this != null && !getAbort() && json != null) {
            if(json.status != 0){
                CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
            } else {
            	new AliPayBonus(activity, json.result._id, "红包", postId, "红包").start();
            }
        } else {
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
        }
	}
}
