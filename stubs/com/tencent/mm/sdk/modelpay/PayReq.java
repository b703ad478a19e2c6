/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry):
 * a payment request for an order prepaid on the merchant's server.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}

	@Override
	public boolean checkArgs() {
		return filled(appId) && filled(partnerId) && filled(prepayId) && filled(nonceStr) && filled(timeStamp)
				&& filled(packageValue) && filled(sign);
	}

	private static boolean filled(String value) {
		return value != null && value.length() > 0;
	}
}
