/*
 * Serializable author record of a hot topic reply, with an id, a nickname, an icon and an int
 * type.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class HotTopicResult_Author implements Serializable {
	private static final long serialVersionUID = 8894873854340361845L;
	public String _id;
	public String nick;
	public String icon;
	public int type;
	
}
