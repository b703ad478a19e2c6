/*
 * Serializable pairing of a topic reply with its author.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class TopicReply implements Serializable {
	public TorlaviaReply reply;
	public TorlaviaAuthor author;

}
