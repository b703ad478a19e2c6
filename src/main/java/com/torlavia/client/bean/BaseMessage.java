/*
 * Serializable message with text, a type, an update time and optional audio or image attachments.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class BaseMessage implements  Serializable,Comparable<BaseMessage>{
	public String _id;
	public String content;
	public int type;
	public long updated;
	
	public AudioMessage audio;
	public ImageMessage image;
	

	// Orders messages by update time, oldest first
	@Override
	public int compareTo(BaseMessage another) {
		// Compares instead of subtracting, since a long difference cast to int could flip sign;
		// equal times give 0.
		if(this.updated == another.updated){
			return 0;
		} else if (this.updated > another.updated) {
			return 1;
		}
		return -1;
	}
	
}
