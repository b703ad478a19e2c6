/*
 * Serializable bundle for one responder: the author, the chat, reply and asking lists, and a
 * last-time string.
 */
package com.torlavia.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionAnswer implements Serializable {
	public TorlaviaAuthor author; //回复者信息（律师）
	/**
	 * All three lists start empty and lastTime starts as "0", so none of them is null on a fresh
	 * object.
	 */
	public List<BaseMessage> chatlist= new ArrayList<BaseMessage>();
	public List<LawyerAnswer> replies = new ArrayList<LawyerAnswer>();//所有的answers，里面存着时间
	public List<UserReask> asking = new ArrayList<UserReask>();//用户的问题
	public String lastTime = "0";
	
}
