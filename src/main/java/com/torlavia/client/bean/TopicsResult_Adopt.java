/*
 * Serializable user summary with id, identity, nickname, place, icon, vip, user id, video flag,
 * title type, type and city; the string _id is kept apart from the int id.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class TopicsResult_Adopt implements Serializable {
	private static final long serialVersionUID = -970371697234548754L;
	public int id;
	public String identity;
	public String nick;
	public String local;
	public String icon;
	public String vip;
	public String userid;
	public int hasvideo;
	public int titletype;
	public String type;
	public String city;

	public String _id; // 律师id
}
