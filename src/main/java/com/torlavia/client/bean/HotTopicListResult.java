/*
 * Response wrapper holding hot topic entries as a list under topic.
 */
package com.torlavia.client.bean;

import java.util.List;

public class HotTopicListResult extends BaseResult {
	private static final long serialVersionUID = 7160609183282973254L;
	public List<HotTopicResult_Item> topic;
}
