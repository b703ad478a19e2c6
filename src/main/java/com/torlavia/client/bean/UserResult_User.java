/*
 * Filled by Gson by field name and Serializable, which works because its nested image is
 * Serializable too.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

/**
 * A user or adviser as the API answers it.
 */
public class UserResult_User implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Named _id to match the answer's key, since Gson maps names unchanged.
	 */
	public String _id;
	public int type;
	public String nick;
	public String passwd;
	public String icon;
	public String city;
	public String title;
	public String name;
	public String intro;
	public String desc;
	public String info;
	public String used;
	public String office;
	public String special;
	public String industry;
	public String school;
	public String major;
	public String degree;
	public String certificate;
	public String license;
	public String honour;
	public String video;
	public String image_adviser;
	public TopicsResult_Image image;
	/**
	 * Absent numeric fields stay 0 and absent text fields stay null after parsing.
	 */
	public int sex;
	public int jian;
	public int limit;
	public long created;
}
