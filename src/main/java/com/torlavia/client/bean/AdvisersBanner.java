/*
 * Serializable banner image reference with its width and height as ints.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class AdvisersBanner implements Serializable  {
	private static final long serialVersionUID = -2269566158554783327L;
	public String img;
	public int width;
	public int height;
}
