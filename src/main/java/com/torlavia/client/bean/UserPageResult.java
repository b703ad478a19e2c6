/*
 * User page result with follows, questions, mquestions and topics lists, each beside its count;
 * UserPage2Result repeats these fields and adds more counters.
 */
package com.torlavia.client.bean;

import java.util.List;

public class UserPageResult extends BaseResult{

	public UserResult_User user;
	public int followcount;
	public List<UserResult_User> follows;
	public int mquestioncount;
	public List<QuestionItem> mquestions;
	public int questioncount;
	public List<QuestionItem> questions;
	public int topiccount;
	public List<TopicsResult_Topic> topics;
}
