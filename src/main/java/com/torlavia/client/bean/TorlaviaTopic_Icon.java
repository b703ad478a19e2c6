/*
 * Describes a topic icon by type, url, height and width; TorlaviaTopic uses it for its icon field.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class TorlaviaTopic_Icon implements Serializable{

	private static final long serialVersionUID = -3479418144876091537L;
	public int type;
	public String url;
	public int height;
	public int width;
}
