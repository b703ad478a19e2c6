/*
 * A BaseMessage with three extra id strings: userid, lawyerid and reuserid.
 */
package com.torlavia.client.bean;

public class LawyerAnswer extends BaseMessage {
	public String userid;
	public String lawyerid;
	public String reuserid;
}
