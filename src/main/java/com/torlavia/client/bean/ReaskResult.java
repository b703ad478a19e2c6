/*
 * Response holding two UserReask lists, asking and answer.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;

public class ReaskResult extends BaseResult {
	public ArrayList<UserReask> asking; //用户的语音
	public ArrayList<UserReask> answer; //律师回答的语音
}
