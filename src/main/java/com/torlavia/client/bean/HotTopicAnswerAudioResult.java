/*
 * Audio part of a hot topic answer, with a duration as time and a url.
 */
package com.torlavia.client.bean;

public class HotTopicAnswerAudioResult extends BaseResult {
	private static final long serialVersionUID = 9097258456522851231L;
	public int time;
	public String url;
}
