/*
 * Topic detail response: the topic, its replies, the ask count and its maximum, the audio price,
 * hotstoday tags and an adv tag.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;
import java.util.List;

public class TopicResult extends BaseResult {
	public TorlaviaTopic topic;
	public ArrayList<TopicReply> reply;
	public int askcount;
	public int maxaskcount;
	public int audioprice;
	
	public List<InitTag> hotstoday;
	
	public InitTag adv;
}
