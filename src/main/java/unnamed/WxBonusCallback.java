/*
 * Handles the server reply to a bonus post paid through WXPay. On status 0 it copies the reply's
 * fields into a WXPreOrder and starts WXPay with the returned id and the post id.
 * cancelWeiXinDialog runs first on every reply. A nonzero status toasts the server message, and an
 * aborted or empty reply toasts only when the network is down.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.WXPreOrder;
import com.torlavia.client.wxpay.WXPay;

public class WxBonusCallback extends AjaxCallback<BonusPostResult>{
	
	final TopicDetailActivity activity;
	/**
	 * Fixed at construction and passed to WXPay as its third argument; the reply does not supply
	 * it.
	 */
	final String postId;
	
	public WxBonusCallback(TopicDetailActivity activity, String postId) {
		this.activity = activity;
		this.postId = postId;
	}
	
	@Override
	public void callback(String url, BonusPostResult json, AjaxStatus status) {
		handlePrepayResult(url, json, status);
	}
	
    public void handlePrepayResult(String url, BonusPostResult json, AjaxStatus status) {
        activity.cancelWeiXinDialog();

        if (this != null && !getAbort() && json != null) {
            if(json.status != 0){
                CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
            } else {
                // Each of the seven fields is copied unchanged from json.result into the new order
                // before WXPay starts.
                WXPreOrder order = new WXPreOrder();
                order.appid = json.result.appid;
                order.noncestr = json.result.noncestr;
                order.packageme = json.result.packageme;
                order.partnerid = json.result.partnerid;
                order.prepayid = json.result.prepayid;
                order.timestamp = json.result.timestamp;
                order.sign = json.result.sign;
                new WXPay(activity, json.result._id, postId, order).start();
            }
        } else {
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
        }
	}
}
