package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torlavia.client.alipay.AliPay;

public class AliPayTask implements Runnable{
    
    final AliPay pay;
    final String orderInfo;
    
    public AliPayTask(AliPay p, String i){
        pay = p;
        orderInfo = i;
    }
    
    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(pay.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        AliPay.getHandler(pay).sendMessage(msg);
        
    }
    
}
