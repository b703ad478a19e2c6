package com.torlavia.client.bean;

import java.util.List;

/**
 * Paged bonus response whose entries are TopicBoundItem, not TorlaviaAuthor as in BonusListResult.
 */
public class TopicBonusListResult extends BaseResult {
	public int count;
	public int total;
	public List<TopicBoundItem> bonus;
	
}
