/*
 * Holds an author's profile as public serializable fields; TorlaviaTopic nests one as its author.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the fields, and changing them breaks
 * reading older serialized copies.
 */
public class TorlaviaAuthor  implements Serializable{

	public  String _id;
	public String name;
	public String license;
	public String  icon;
	public int type;
	public long created;
	public int price;
	public String title;
	public String industry;
	public String local;
	public String content;
	public int vip;
	public int limit;
	public String nick;
	public String special;
	public String city;
	public String office;
	public String mobile;
}
