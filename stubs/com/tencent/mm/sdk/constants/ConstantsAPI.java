/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry):
 * the request and response types.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
