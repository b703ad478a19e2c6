/*
 * Own-profile result: the user plus the replyed, scores and levelup counters.
 */
package com.torlavia.client.bean;

public class UserMyResult extends BaseResult{
	public UserResult_User user;
	public int replyed;
	public int scores;
	public int levelup;
}
