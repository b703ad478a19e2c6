package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torlavia.client.alipay.AliPay;
import com.torlavia.client.alipay.PayResult;
import com.torlavia.client.event.PaymentResultEvent;

import de.greenrobot.event.EventBus;

public class AliPayHandler extends Handler {
    
    final AliPay pay;
    
    public AliPayHandler(AliPay p){
        pay = p;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 支付结果
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(new PaymentResultEvent(1));
                } else {
                    EventBus.getDefault().post(new PaymentResultEvent(0));
                }
                break;
            }
            // 检查结果
            case 2: {
                if (msg.obj.equals(true)) {
                    pay.pay(pay.orderNo, pay.product, pay.price, pay.desc);
                } else {
                    pay.msg("检查结果为：" + msg.obj);
                }
                break;
            }
            default:
                break;
        }
    }
    
}
