/*
 * Response wrapper whose result holds a single AdviserBuy order.
 */
package com.torlavia.client.bean;

public class AdviserBuyResult extends BaseResult {
	public AdviserBuy result;
}
