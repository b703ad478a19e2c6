/*
 * One weekly entry with its id, created time, status and sub values, and its list of
 * WeeklyTopicResult_Item_Topic.
 */
package com.torlavia.client.bean;

import java.io.Serializable;
import java.util.List;

public class WeeklyTopicResult_Item implements Serializable {

	private static final long serialVersionUID = 3063237603153848591L;

	public String _id;
	public long created;
	public int status;
	public int sub;
	public List<WeeklyTopicResult_Item_Topic> topics;
}
