/*
 * Serializable reply inside a hot topic, with text, an id, a time, and int listen, zan and type
 * values.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class HotTopicResult_Reply implements Serializable {
	private static final long serialVersionUID = 797561022043714284L;
	public String content;
	public String _id;
	public int time;
	public int listen;
	public int zan;
	public int type;
}
