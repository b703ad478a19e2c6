/*
 * Response for entrust listings with two Question fields, a QuestionItem list, users and an
 * InitTag banner.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;
import java.util.List;

public class EntrustsResult extends BaseResult {
	public Question question;
	public Question entrust;
	public ArrayList<QuestionItem> entrusts;
	public List<UserResult_User> users;
	
	public InitTag banner;
}
