/*
 * Author of a hot topic answer, with a nickname, a type, an id and an icon.
 */
package com.torlavia.client.bean;

public class HotTopicAnswerAuthorResult extends BaseResult {
	private static final long serialVersionUID = -4848242209800488690L;
	public String nick;
	public int type;
	public String _id;
	public String icon;
	
}
