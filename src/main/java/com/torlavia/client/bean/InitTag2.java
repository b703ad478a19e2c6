/*
 * Serializable tag variant with display fields, a list of special strings, and int reward, replies
 * and usertype values. Its three constructors fill growing subsets of id, title, img, url and
 * desc.
 */
package com.torlavia.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InitTag2 implements Serializable {

	private static final long serialVersionUID = -2269566158554783327L;
	public int id;
	public String title;
	public String img;
	public String url;
	public String desc;

	public String icon;
	public String office;
	public String color;
	public ArrayList<String> special;
	public int reward;
	public int replies;
	public int usertype;
	public String usertitle;
	public String purl;
	public int type;

	/**
	 * Leaves every field except id and title at null or 0.
	 */
	public InitTag2(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public InitTag2(int id, String title, String img, String url) {
		this.id = id;
		this.title = title;
		this.img = img;
		this.url = url;
	}

	public InitTag2(int id, String title, String img, String url, String desc) {
		this.id = id;
		this.title = title;
		this.img = img;
		this.url = url;
		this.desc = desc;
	}

}
