/*
 * Serializable with a fixed version id, so stored copies can still be read after compatible field
 * additions.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

/**
 * An image with its size in pixels.
 */
public class TopicsResult_Image implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url;
	public int type;
	public int width;
	public int height;
}
