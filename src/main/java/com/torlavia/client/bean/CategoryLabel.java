/*
 * Serializable category with an id, a title and an int array named label.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class CategoryLabel implements Serializable {
	public int id;
	public String title;
	public int[] label;
}
