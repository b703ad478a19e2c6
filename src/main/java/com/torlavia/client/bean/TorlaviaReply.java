/*
 * Holds one reply to a topic as public serializable fields, optionally with an AudioMessage;
 * UploadaudioResult_Reply wraps one of these.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class TorlaviaReply implements Serializable{

	public String _id;
	public String topicid;
	public String reuserid;
	public String content;
	public int adopt;
	public long updated;
	public int status;
	public int zan;
	public int listencount;
	public int reward;
	public int  listen;
	public int type;
	public String userid;
	public String recommentid;
	public AudioMessage audio;
}
