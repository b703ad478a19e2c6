/*
 * User data returned after an icon upload, tied to the UploadIconResult that owns it.
 */
package com.torlavia.client.bean;

public class UploadIconResult_User{
	
	final UploadIconResult parent;
	/**
	 * The only constructor needs the parent; the four strings start empty, while type stays 0.
	 */
	public UploadIconResult_User(UploadIconResult topicResult) {
		parent = topicResult;
		
		_id = "";
		title = "";
		nick = "";
		icon = "";
	}
	public String _id;
	public String title;
	public String nick;
	public String icon;
	public  int type;
}
