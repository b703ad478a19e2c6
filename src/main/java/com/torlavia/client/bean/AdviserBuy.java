/*
 * Order record for an adviser purchase: status, price, both users, and the payment parameters
 * (prepay id, partner, nonce, timestamp, sign, app id, packageme).
 */
package com.torlavia.client.bean;

public class AdviserBuy {
	public String _id;
	public int type;
	public int status;
	public String price;
	public String user;
	public String targetuser;
	public String packageme;
	public String prepayid;
	public String sign;
	public String partnerid;
	public String noncestr;
	public long timestamp;
	public String appid;
	public long created;
	public int mongth;

}
