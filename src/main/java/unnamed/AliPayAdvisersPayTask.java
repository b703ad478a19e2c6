/*
 * Runnable that runs one Alipay payment for the given order string through PayTask on the advisers
 * object's activity. It sends the raw result string to that object's handler as message code 1,
 * the code AliPayHandler2 parses as a pay result.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torlavia.client.alipay.AliPayAdvisers;

public class AliPayAdvisersPayTask implements Runnable {
    final AliPayAdvisers advisers;
    final String orderInfo;
    
    public AliPayAdvisersPayTask(AliPayAdvisers advisers, String orderInfo) {
        this.advisers = advisers;
        this.orderInfo = orderInfo;
    }
    
    @Override
    public void run () {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(advisers.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);
        
        // PayTask.pay returns only when the payment flow ends, so this work runs off the handler's
        // thread and the message carries the result back to it.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        AliPayAdvisers.getHandler(advisers).sendMessage(msg);
    }
}
