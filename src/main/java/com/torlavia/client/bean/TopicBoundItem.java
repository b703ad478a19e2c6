/*
 * Serializable bonus entry with user and target authors, an int price and a creation time.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class TopicBoundItem implements  Serializable{

	public String _id;
    public TorlaviaAuthor user;
    public TorlaviaAuthor target;
    public int price;
    public long created;
    
    
}
