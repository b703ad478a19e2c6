/*
 * Icon result with the same type, url, height and width fields as TorlaviaTopic_Icon.
 */
package com.torlavia.client.bean;

public class WeeklyTopicIconResult extends BaseResult {

	private static final long serialVersionUID = 3063237603153848591L;

	public int type;
	public String url;
	public int height;
	public int width;
}
