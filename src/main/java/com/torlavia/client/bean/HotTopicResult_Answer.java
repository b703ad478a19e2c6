/*
 * Serializable pairing of one reply with its author inside a hot topic item.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class HotTopicResult_Answer implements Serializable {
	private static final long serialVersionUID = -2904000608396758330L;
	public HotTopicResult_Reply reply;
	public HotTopicResult_Author author;
}
