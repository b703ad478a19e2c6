/*
 * Serializable author profile whose string fields all start as empty strings, so a fresh object
 * has none of them null, while type and created start at 0.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class TopicsResult_Author implements Serializable {

	private static final long serialVersionUID = 1178323421392334065L;
	public int type;
	public String _id = "";
	public int created;
	public String mobile = "";
	public String name = "";
	public String nick = "";
	public String title = "";
	public String city = "";
	public String icon = "";
	public String special = "";
	public String office = "";
	public String local = "";
	public String intro = "";

}
