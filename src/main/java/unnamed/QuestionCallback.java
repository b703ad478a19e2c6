/*
 * Loads the question for PaymentActivity. On success it stores the question through setQuestion
 * and then passes it to showData. On failure it shows the view from getNetNotView.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.PaymentActivity;
import com.torlavia.client.bean.QuestionResult;

public class QuestionCallback extends AjaxCallback<QuestionResult> {
	
	final PaymentActivity self;
	
	public QuestionCallback(PaymentActivity self) {
		this.self = self;
	}
	
	@Override
	public void callback(String url, QuestionResult object, AjaxStatus status) {
		onQuestionResult(url, object, status);
	}
	
	public void onQuestionResult(String url, QuestionResult q, AjaxStatus status) {
		// An abort or a null result shows that view. The no-network toast is added only when the
		// device is offline.
		if (getAbort() || q == null) {
			PaymentActivity.getNetNotView(self).show();
			if(!SystemInfoUtil.isNetworkAvailable()) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			} 
			return;
		}
		// A nonzero status shows the same view along with the server's msg.
		if(q.status != 0){
			PaymentActivity.getNetNotView(self).show();
			CommonUtil.toast(Toast.LENGTH_SHORT,q.msg);
			return;
		}
		PaymentActivity.setQuestion(self, q.question);
		self.showData(q.question);
	}
}
