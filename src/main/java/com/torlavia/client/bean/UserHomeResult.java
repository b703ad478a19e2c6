/*
 * User home page result: the user plus counts of fans, follows, topics, replies, questions and
 * answers.
 */
package com.torlavia.client.bean;

public class UserHomeResult extends BaseResult{
	public UserResult_User user;
	public int fans;
	public int follows;
	public int topics;
	public int replies;
	public int questions;
	public int mquestions;
	public int answers;
}
