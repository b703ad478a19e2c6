/*
 * User page result pairing each list of follows, questions, mquestions and topics with count and
 * nums fields, plus adoptnums and follow.
 */
package com.torlavia.client.bean;

import java.util.List;

public class UserPage2Result extends BaseResult {

	public UserResult_User user;
	public int adoptnums;
	public int follow;
	public int followcount;
	public int follownums;
	public List<UserResult_User> follows;
	public int mquestioncount;
	public List<QuestionItem> mquestions;
	public int questioncount;
	public int questionnums;
	public List<QuestionItem> questions;
	public int topiccount;
	public int topicnums;
	public List<TopicsResult_Topic> topics;
}
