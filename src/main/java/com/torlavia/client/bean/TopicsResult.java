/*
 * Topic list response with top ads, banner tags, hot and regular topics, and top users.
 */
package com.torlavia.client.bean;

import java.util.List;

public class TopicsResult extends BaseResult {

	public List<TopAds> top;

	public List<InitTag> banner;

	public List<TopicsResult_Topic> hots;

	public List<TopicsResult_Topic> topics;
	
	public List<UserResult_User> topusers;

}
