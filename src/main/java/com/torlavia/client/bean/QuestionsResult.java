/*
 * Question list response with solved and unsolved counts, the questions, top ads and banner tags.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;

public class QuestionsResult extends BaseResult {
	public int solved;
	public int unsolved;
	public ArrayList<QuestionItem> questions;
	
	public ArrayList<TopAds> top;
	
	public ArrayList<InitTag> banner;
}
