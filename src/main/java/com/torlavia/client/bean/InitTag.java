/*
 * Serializable tag used for the label, banner, button and other lists of the startup response,
 * with text, image and link fields plus size and type.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class InitTag implements Serializable {
	private static final long serialVersionUID = -2269566158554783327L;
	public int id;
	public String title;
	public String img;
	public String url;
	public String desc;
	public String icon;
	public String special;
	public String color;
	public String nick;
	public String purl;
	public int type;
	public int width;
	public int height;
	public String _id;

	/**
	 * Sets only id and title; every other field stays null or 0.
	 */
	public InitTag(int nameid, String namedesc) {
		this.id = nameid;
		this.title = namedesc;
	}

	public InitTag(int id, String title, String img, String url) {
		this.id = id;
		this.title = title;
		this.img = img;
		this.url = url;
	}

	/**
	 * Same as the four-argument constructor, plus desc.
	 */
	public InitTag(int id, String title, String img, String url, String desc) {
		this.id = id;
		this.title = title;
		this.img = img;
		this.url = url;
		this.desc = desc;
	}
}
