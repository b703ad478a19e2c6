package com.torlavia.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TorlaviaTopic implements Serializable{

	public String _id;
	public String title;
	public TorlaviaAuthor author;
	public String source;
	public String url;
	public String img;
	public int topictype;
	public int label;
	public int type;
	public long created;
	public long updated;
	public ArrayList<ImageMessage> image;
	public String  reward;
	/**
	 * The icon is an TorlaviaTopic_Icon with url and size, unlike the String icon in
	 * TopicsResult_Topic. Reward stays a String.
	 */
	public TorlaviaTopic_Icon icon ;
	public int listencount;
	public int views;
	public int replies;
	public int adoptcount;
	public int zan;
	public String content;
	public ArrayList<TopicReply> hots;
	public ArrayList<TopicReply> reply;
}
