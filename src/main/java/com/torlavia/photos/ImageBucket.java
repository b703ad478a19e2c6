/*
 * Holds one album folder: its name, image count and image items.
 */
package com.torlavia.photos;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
