/*
 * Response wrapper returning the published entry as a QuestionItem under entrust.
 */
package com.torlavia.client.bean;

public class EntrustPublishResult extends BaseResult {
	public QuestionItem entrust;
}
