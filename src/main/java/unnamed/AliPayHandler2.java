/*
 * Handler for the advisers payment flow, with the same two codes as the bonus handler. Code 1 is
 * the raw pay result string sent by AliPayAdvisersPayTask; it is parsed and posted as a
 * PaymentResultEvent of 1 or 0 on the default EventBus. Code 2 is the Boolean from
 * AliPayAdvisersAccountChecker; true calls pay with the order number, product, price and
 * description kept on the AliPayAdvisers object. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torlavia.client.alipay.AliPayAdvisers;
import com.torlavia.client.alipay.PayResult;
import com.torlavia.client.event.PaymentResultEvent;

import de.greenrobot.event.EventBus;

public class AliPayHandler2 extends Handler {
    final AliPayAdvisers advisers;
            
    public AliPayHandler2(AliPayAdvisers p) {
        advisers = p;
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
            // Only a boxed TRUE starts the payment; false, or any other value, is shown to the
            // user with the check-result prefix.
            if (msg.obj.equals(true)) {
                advisers.pay( advisers.orderNo,
                                advisers.product,
                                advisers.price,
                                advisers.desc);
            } else {
                advisers.msg("检查结果为：" + msg.obj);
            }
            break;
        }
        default:
            break;
        }
    }
};
