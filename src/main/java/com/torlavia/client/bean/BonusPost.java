/*
 * Bonus payment record with the user and the target user, an int price, type and status, plus the
 * payment parameters returned for it.
 */
package com.torlavia.client.bean;

public class BonusPost {
	public String _id;
	public String user;
	public String targetuser;
	public int price;
	public int type;
	public int status;
	public String prepayid;
	public String partnerid;
	public String noncestr;
	public long timestamp;
	public String sign;
	public String appid;
	public String packageme;
	public long created;
}
