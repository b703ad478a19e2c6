/*
 * Response wrapper whose result holds one BonusPost payment record.
 */
package com.torlavia.client.bean;

public class BonusPostResult extends BaseResult {
	public BonusPost result;
}
