/*
 * Runnable that runs one Alipay payment for the given order string through PayTask on the bonus
 * object's activity. It sends the raw result string to that object's handler as message code 1,
 * where AliPayBonusHandler parses it.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torlavia.client.alipay.AliPayBonus;

public class AliPayBonusPayTask implements Runnable {
    final AliPayBonus bonus;
    final String orderInfo;
    
    public AliPayBonusPayTask(AliPayBonus advisers, String orderInfo) {
        this.bonus = advisers;
        this.orderInfo = orderInfo;
    }
    
    @Override
    public void run () {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(bonus.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);
        
        // The result travels back by message because the blocking pay call runs on this runnable's
        // thread, not on the handler's.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        AliPayBonus.getHandler(bonus).sendMessage(msg);
    }
}
