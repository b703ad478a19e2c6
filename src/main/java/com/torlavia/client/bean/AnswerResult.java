/*
 * Response wrapper holding the list of LawyerAnswer entries under answer.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;

public class AnswerResult extends BaseResult {
	public ArrayList<LawyerAnswer> answer;
}
