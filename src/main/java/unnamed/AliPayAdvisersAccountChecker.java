/*
 * Runnable that asks PayTask, bound to the advisers object's activity, whether an Alipay account
 * exists. It sends the boolean to that object's handler as message code 2, the code AliPayHandler2
 * treats as the account-check result.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torlavia.client.alipay.AliPayAdvisers;

public class AliPayAdvisersAccountChecker implements Runnable {
    final AliPayAdvisers advisers;
    
    public AliPayAdvisersAccountChecker(AliPayAdvisers advisers) {
        this.advisers = advisers;
    }
    @Override
    public void run () {
        PayTask payTask = new PayTask(advisers.activity);
        boolean isExist = payTask.checkAccountIfExist();
        
        Message msg =  new Message();
        msg.what = 2;
        msg.obj = isExist;
        AliPayAdvisers.getHandler(advisers).sendMessage(msg);
    }
}
