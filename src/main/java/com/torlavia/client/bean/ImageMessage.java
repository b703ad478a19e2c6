/*
 * Serializable image reference with an id, a url, a width and height, and a status.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class ImageMessage implements Serializable {
	public String _id;
    public String url;
    public int width;
    public int height;
    public int status;
}
