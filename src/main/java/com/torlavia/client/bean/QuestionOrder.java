/*
 * Serializable order attached to a question, with the price and original price held as strings.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class QuestionOrder implements Serializable{
	public String _id;
	public long created;
	public String icon;
	public String price;
	public String orgprice;
	public int paymethod;
	public int vip;
	public int status;
}
