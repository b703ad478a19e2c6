package com.torlavia.client.bean;

import java.io.Serializable;

public class WeeklyTopicResult_Item_Icon implements Serializable {
	private static final long serialVersionUID = 3063237603153848591L;

	/**
	 * Mirrors the fields of TorlaviaTopic_Icon but serializes as its own type.
	 */
	public int type;
	public String url;
	public int height;
	public int width;
}
