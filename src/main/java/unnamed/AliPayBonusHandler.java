/*
 * Handler that turns the two message codes from the bonus runnables into actions. Code 1 carries
 * the raw pay result string, which is parsed and reported as a PaymentResultEvent of 1 or 0 on the
 * default EventBus. Code 2 carries the account-exists Boolean; true starts the payment with the
 * order fields stored on the AliPayBonus object. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torlavia.client.alipay.AliPayBonus;
import com.torlavia.client.alipay.PayResult;
import com.torlavia.client.event.PaymentResultEvent;

import de.greenrobot.event.EventBus;

public class AliPayBonusHandler extends Handler {
    final AliPayBonus bonus;
            
    public AliPayBonusHandler(AliPayBonus p) {
        bonus = p;
    }
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1: {
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                EventBus.getDefault().post(new PaymentResultEvent(1));
            } else {
                // 其他值判断为支付失败
                EventBus.getDefault().post(new PaymentResultEvent(0));
            }
            break;
        }
        case 2: {
            // msg.obj is a boxed Boolean here, so equals(true) holds only for TRUE. Any other
            // value is shown to the user as text after the check-result prefix instead.
            if (msg.obj.equals(true)) {
                bonus.pay( bonus.orderNo,
                                bonus.product,
                                bonus.price,
                                bonus.desc);
            } else {
                bonus.msg("检查结果为：" + msg.obj);
            }
            break;
        }
        default:
            break;
        }
    }
};
