/*
 * Response holding a single int notify value from a message check.
 */
package com.torlavia.client.bean;

public class MsgCheckResult extends BaseResult {
	public int notify;
}
