/*
 * Image entry made Serializable so lists of it can travel as intent extras.
 */
package com.torlavia.photos;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;		      
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
	
}
