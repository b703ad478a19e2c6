/*
 * Startup response holding the time, the city, an int baned value, many lists of tags, categories,
 * topics and adviser prices, and an optional update result.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;
import java.util.List;

public class InitappResult extends BaseResult {
	public String time;
	public String city;
	public int baned;
	/**
	 * Every list starts empty, so code that reads one before it is filled sees zero items instead
	 * of null.
	 */
	public List<InitTag> label=new ArrayList<InitTag>();
	public List<InitTag> banner=new ArrayList<InitTag>();
	public List<InitTag> button=new ArrayList<InitTag>();
	public List<InitTag> feature=new ArrayList<InitTag>();
	public List<InitTag> usertop=new ArrayList<InitTag>();
	public List<CategoryLabel> category=new ArrayList<CategoryLabel>();
	/**
	 * discover is a list of lists, and each inner list holds its own set of tags.
	 */
	public List<List<InitTag>> discover = new ArrayList<List<InitTag>>();
	public List<InitTag> column = new ArrayList<InitTag>();
	public List<TopicsResult_Topic> recommend = new ArrayList<TopicsResult_Topic>();
	public List<AadviserPrice> advisers = new ArrayList<AadviserPrice>();
	public List<TopicsResult_Topic> hots = new ArrayList<TopicsResult_Topic>();
	public List<InitTag> weekly = new ArrayList<InitTag>();
	
	public CheckUpdateResult update;
}
