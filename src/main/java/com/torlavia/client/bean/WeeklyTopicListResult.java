/*
 * Result holding the weekly entries, each a WeeklyTopicResult_Item.
 */
package com.torlavia.client.bean;

import java.util.List;

public class WeeklyTopicListResult extends BaseResult {

	private static final long serialVersionUID = 3063237603153848591L;

	public List<WeeklyTopicResult_Item> weekly;
}
