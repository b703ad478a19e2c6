/*
 * Serializable record of a stored audio item: owner, creation time as a string, local path, url,
 * duration, question id, status and type.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class CgxMsb implements Serializable {

	public String _id;
	public String storage;
	public String userid;
	public String create_timestamp;
	public String path;
	public String url;
	public int audioDuration;
	public String questid;
	public int status;
	public int type;

	/**
	 * Fills every field except storage, which stays null; the id argument is stored into _id.
	 */
	public CgxMsb(String id, String userid,
				  String create_timestamp, String path,
				  String url, int audioDuration, String questid,
				  int status, int type) {
		 this._id = id;
		 this.userid = userid;
		 this.create_timestamp = create_timestamp;
		 this.path = path;
		 this.url = url;
		 this.audioDuration = audioDuration;
		 this.questid = questid;
		 this.status = status;
		 this.type = type;
	}

	/**
	 * No-argument constructor that leaves the strings null and the ints 0.
	 */
	public CgxMsb() {
	}

	/**
	 * The text labels url as audioUrl and leaves out storage, userid and type.
	 */
	@Override
	public String toString() {
		return "CgxMsb [path=" + path + ", audioUrl=" + url
				+ ", audioDuration=" + audioDuration + ", questid=" + questid
				+ ", _id=" + _id + ", create_timestamp=" + create_timestamp
				+ ", status=" + status + "]";
	}
	
}
