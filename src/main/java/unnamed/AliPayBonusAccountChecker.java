/*
 * Runnable that asks PayTask, bound to the bonus object's activity, whether an Alipay account
 * exists. It sends the boolean to that object's handler as message code 2, which
 * AliPayBonusHandler uses to decide whether to start the payment.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torlavia.client.alipay.AliPayBonus;

public class AliPayBonusAccountChecker implements Runnable {
    final AliPayBonus bonus;
    
    public AliPayBonusAccountChecker(AliPayBonus advisers) {
        this.bonus = advisers;
    }
    @Override
    public void run () {
        PayTask payTask = new PayTask(bonus.activity);
        boolean isExist = payTask.checkAccountIfExist();
        
        Message msg =  new Message();
        msg.what = 2;
        msg.obj = isExist;
        AliPayBonus.getHandler(bonus).sendMessage(msg);
    }
}
