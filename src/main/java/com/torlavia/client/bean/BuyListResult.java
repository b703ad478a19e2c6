/*
 * Order list response with total, settled and pending amounts held as strings.
 */
package com.torlavia.client.bean;

import java.util.List;

public class BuyListResult extends BaseResult {
	public String total;
	public String settle;
	public String pending;
	public List<BuyResult_Buy> orders;
}
