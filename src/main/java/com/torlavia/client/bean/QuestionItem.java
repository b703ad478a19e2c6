/*
 * List entry for a question: text, category, status, reply and reask counts, images, times, author
 * and answerers, views, pay, order, price and target fields. Unlike Question, reward is a String
 * here and the class is not Serializable.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;
import java.util.List;

public class QuestionItem {
	public String _id;
	public String title;
	public String content;
	public int category;
	public int status;
	public int replies;
	public int reaskings;
	public ArrayList<ImageMessage> image;
	
	public long created;
	public long updated;
	
	public String reward;
	public TorlaviaAuthor author;
	public TorlaviaAuthor answer;
	public List<TorlaviaAuthor> answers;

	public String icon;
	public String url;
	public int views;
	public int pay;
	
	public QuestionOrder order;
	public int label;
	public int price;
	public int cash;

	public String target;
	public String targetname;
	public String special;
}
