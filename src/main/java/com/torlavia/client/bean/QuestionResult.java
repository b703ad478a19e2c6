/*
 * Response wrapper holding one Question detail under question.
 */
package com.torlavia.client.bean;

public class QuestionResult extends BaseResult {
	public Question question;
}
