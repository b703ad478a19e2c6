/*
 * Holds one topic as public fields, with its author, image lists and adopt entries nested as other
 * serializable types. UserPage2Result and UserPageResult keep lists of these topics.
 */
package com.torlavia.client.bean;

import java.io.Serializable;
import java.util.List;

public class TopicsResult_Topic implements Serializable{
	/**
	 * Fixed value, so copies serialized before a field change can still be read back.
	 */
	private static final long serialVersionUID = 8612079074398099964L;
	public String _id;
	public String title;
	public String content;
	public TopicsResult_Author author;
	public String userid;
	public String source;
	public String url;
	public String img;
	public int topictype;
	public int label;
	public int type;
	public int views;
	public int replies;
	public int zan;
	public int status;
	public int listencount;
	public int adoptcount;
	public long created;
	public long updated;
	public List<TopicsResult_Image> image;
	public List<TopicsResult_Image> images;
	public String reward;
	public int top;
	public String icon;
	public int viewtype;
	public List<TopicsResult_Adopt> adopt;
}
