/*
 * Filled by Gson by field name, so _id keeps the underscore of the answer's key.
 */
package com.torlavia.client.bean;

import java.util.List;

/**
 * A special topic: header image, description and up to three link buttons.
 */
public class SpecialResult_Special {
	public String _id;
	public int label;
	public String title;
	public String img;
	public String desc;
	public List<InitTag> buttons;
}
