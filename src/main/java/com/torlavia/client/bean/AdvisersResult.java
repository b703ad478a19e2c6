/*
 * Response for adviser listings, holding question entries, users, header text fields, a banner, an
 * image and an author. code is declared as an int field on this class.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;
import java.util.List;

public class AdvisersResult extends BaseResult {
	public Question question;
	public Question adviser;
	public ArrayList<QuestionItem> questions;
	public List<UserResult_User> users;
	
	public String title;
	public String subtitle;
	public String icon;
	public String limit;
	
	public AdvisersBanner banner;
	
	public int code;
	
	public ImageMessage image;
	
	public TorlaviaAuthor author;
	
}
