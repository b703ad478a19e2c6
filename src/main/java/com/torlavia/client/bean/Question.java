/*
 * Serializable question detail: text, category and status, images, answers, price and reward
 * values, times, author, order and target fields.
 */
package com.torlavia.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Question  implements Serializable {
	public String target;
	
	public String _id;
	public String title;
	public String content;
	public int category;
	public int status;
	public int pay;
	public String special;
	public ArrayList<ImageMessage> image;
	/**
	 * Unlike the lists in QuestionAnswer, image and answers start as null until they are set.
	 */
	public ArrayList<QuestionAnswer> answers;

	public  int zan;
	public int price;//采纳价格
	public long created;
	public long updated;
	
	public TorlaviaAuthor author;
	public QuestionOrder order;
	public String icon;
	public String url;
	public int label;
	public int reward;
	public String targetname;
	public int cash;

}
