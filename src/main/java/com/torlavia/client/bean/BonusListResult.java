package com.torlavia.client.bean;

import java.util.List;

/**
 * Paged bonus response; count and total are ints, bonus lists TorlaviaAuthor entries.
 */
public class BonusListResult extends BaseResult {
	public int count;
	public int total;
	public List<TorlaviaAuthor> bonus;
}
