/*
 * Runnable that asks the Alipay SDK's PayTask, bound to the AliPay object's activity, whether an
 * Alipay account exists. It then sends that boolean to the object's handler as message code 2.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torlavia.client.alipay.AliPay;

public class AliPayAccountChecker implements Runnable {
    final AliPay alipay;
    
    public AliPayAccountChecker(AliPay alipay) {
        this.alipay = alipay;
    }
    @Override
    public void run () {
        PayTask payTask = new PayTask(alipay.activity);
        boolean isExist = payTask.checkAccountIfExist();
        
        Message msg =  new Message();
        msg.what = 2;
        msg.obj = isExist;
        AliPay.getHandler(alipay).sendMessage(msg);
    }
}
