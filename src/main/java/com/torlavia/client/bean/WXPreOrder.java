/*
 * Pre-order data the app passes on to start a payment: appid, noncestr, packageme, and the
 * commented ids, signature and timestamp.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class WXPreOrder implements Serializable
{

    public String appid;
    public String noncestr;
    public String packageme;
    public String partnerid;//商户号
    public String prepayid;//预支付会话标识，用户在app端调起微信支付
    public String sign;//签名
    public long timestamp;//时间戳
    
}
