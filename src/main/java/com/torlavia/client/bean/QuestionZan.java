/*
 * Serializable zan state in which zanstatus and count start at 0 and list starts as null.
 */
package com.torlavia.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionZan implements Serializable {
	
	
	public int zanstatus = 0;
	public int count = 0;
	public ArrayList<TorlaviaAuthor> list;

}
