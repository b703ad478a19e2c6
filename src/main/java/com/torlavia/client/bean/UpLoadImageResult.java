/*
 * Image upload result holding answer and asking entries of one shared type.
 */
package com.torlavia.client.bean;

import java.util.ArrayList;
import java.util.List;

public class UpLoadImageResult extends BaseResult{
	/**
	 * Starts empty, as asking does, so readers get a non-null list unless the field is reassigned.
	 */
	public List<UpLoadImageResult_Answer> answer = new ArrayList<UpLoadImageResult_Answer>();
	public List<UpLoadImageResult_Answer> asking = new ArrayList<UpLoadImageResult_Answer>();
}
