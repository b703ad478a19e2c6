/*
 * Account summary response with totals as strings, two lists of order entries, an int type and a
 * nickname.
 */
package com.torlavia.client.bean;

import java.util.List;

public class AccountResult extends BaseResult {
    public String total;
    public String incoming;
    public String pending;
    public String settle;
    public String expend;
    public List<BuyResult_Buy> result;
    public List<BuyResult_Buy> orders;
    public int type;
    public String nick;
}
