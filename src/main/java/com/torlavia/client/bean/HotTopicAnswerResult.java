/*
 * Pairs the reply content of a hot topic answer with its author.
 */
package com.torlavia.client.bean;

public class HotTopicAnswerResult extends BaseResult {
	private static final long serialVersionUID = 3063237603153848591L;
	public HotTopicAnswerContentResult reply;
	public HotTopicAnswerAuthorResult author;
}
