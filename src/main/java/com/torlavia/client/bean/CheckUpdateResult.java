/*
 * Update check response with an int flag, a description text and a url.
 */
package com.torlavia.client.bean;

public class CheckUpdateResult extends BaseResult {
	private static final long serialVersionUID = -5359872810086316589L;
	public int flag;
	public String desc;
	public String url;
}
