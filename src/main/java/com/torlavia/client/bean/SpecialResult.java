/*
 * Response holding a SpecialResult_Special header and its list of questions.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;

public class SpecialResult extends BaseResult {
	public SpecialResult_Special special;
	public ArrayList<QuestionItem> questions;
}
