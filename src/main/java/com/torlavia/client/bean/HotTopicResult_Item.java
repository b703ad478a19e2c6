/*
 * Serializable hot topic entry with a title, a url, a creation time, an id and its list of
 * answers, each a reply paired with its author.
 */
package com.torlavia.client.bean;

import java.io.Serializable;
import java.util.List;

public class HotTopicResult_Item implements Serializable {
	private static final long serialVersionUID = 7160609183282973254L;
	public String title;
	public String url;
	public long created;
	public List<HotTopicResult_Answer> reply;
	public String _id;

}
