/*
 * One topic inside a weekly entry, with its icon nested as WeeklyTopicResult_Item_Icon.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class WeeklyTopicResult_Item_Topic implements Serializable {
	/**
	 * Same value as the other weekly types; a serialVersionUID only needs to stay fixed within
	 * each class.
	 */
	private static final long serialVersionUID = 3063237603153848591L;

	public String _id;
	public String title;
	public String url;
	public String content;
	public int type;
	public WeeklyTopicResult_Item_Icon icon;
	public long created;
}
