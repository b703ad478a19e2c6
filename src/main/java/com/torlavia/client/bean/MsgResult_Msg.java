/*
 * Filled by Gson by field name; absent fields stay null or 0.
 */
package com.torlavia.client.bean;

/**
 * One notification; url is opened when it is tapped.
 */
public class MsgResult_Msg {
	public String title;
	public String content;
	public String url;
	public long created;
	public TopicsResult_Author author;
}
