/*
 * Content of a hot topic answer: optional audio, a type, text, an id, an int zan and a time.
 */
package com.torlavia.client.bean;

public class HotTopicAnswerContentResult extends BaseResult {
	private static final long serialVersionUID = 3063237603153848591L;
	public HotTopicAnswerAudioResult audio;
	public int type;   
	public String content;
	public String _id;
	public int zan;
	public int time;
}
