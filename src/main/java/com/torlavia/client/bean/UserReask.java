/*
 * A BaseMessage carrying two user ids, userid and reuserid.
 */
package com.torlavia.client.bean;

public class UserReask extends BaseMessage {

	public String reuserid;
	public String userid;
}
