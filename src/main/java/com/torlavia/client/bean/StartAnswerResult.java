/*
 * Response wrapper holding LawyerAnswer entries under answer, like AnswerResult.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;

public class StartAnswerResult extends BaseResult {
	public ArrayList<LawyerAnswer> answer;
}
