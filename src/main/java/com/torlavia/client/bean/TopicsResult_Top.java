/*
 * Topic entry with an author, counts, a status, a title, image strings and content; created and
 * updated are ints here, not longs.
 */
package com.torlavia.client.bean;

public class TopicsResult_Top {
	public String _id;
	public TopicsResult_Author author;
	public String userid;
	public int replies;
	public int views;
	public int created;
	public int updated;
	public int status;
	public String title;
	public String[] image;
	public String content;
	public int top;
}
