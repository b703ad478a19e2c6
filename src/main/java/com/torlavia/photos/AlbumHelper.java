/*
 * Builds albums in two media-store passes. The first fills a map from image id to thumbnail path.
 * The second walks all images, grouping rows by bucket id and attaching each image's thumbnail
 * path where one exists. The result stays on a lazily made shared instance. init must have
 * supplied a ContentResolver before the first getImagesBucketList call.
 */
package com.torlavia.photos;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups the device's images into albums (buckets) from the media store. One shared instance
 * keeps the last list until a refresh is asked for.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver resolver;
	private List<ImageBucket> buckets;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/**
	 * Only the first context's resolver is kept; later calls change nothing.
	 */
	public void init(Context context) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * Albums in media-store order; refresh false reuses the list built before.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// A null list means no build has happened yet, so the first call builds even with refresh
		// false.
		if (buckets != null && !refresh) {
			return buckets;
		}
		// Keyed by IMAGE_ID read as a string, so it matches Media._ID read as a string in the
		// second pass.
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor cur = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { Thumbnails.IMAGE_ID, Thumbnails.DATA }, null, null, null);
		// A null cursor leaves the map empty, and every image then gets a null thumbnail path.
		if (cur != null) {
			while (cur.moveToNext()) {
				thumbnails.put(cur.getString(0), cur.getString(1));
			}
			cur.close();
		}
		// LinkedHashMap keeps buckets in the order their first image appears in the cursor, which
		// gives the result its media-store order.
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		cur = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[] { Media._ID, Media.DATA,
				Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				// Bucket id, not display name, decides grouping, so two folders with the same name
				// stay separate albums.
				ImageBucket bucket = map.get(cur.getString(2));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(cur.getString(2), bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cur.getString(0);
				item.imagePath = cur.getString(1);
				// Null when the image had no thumbnail row.
				item.thumbnailPath = thumbnails.get(item.imageId);
				bucket.imageList.add(item);
				// count grows by one per added image; three rows with one bucket id give one
				// bucket with three items.
				bucket.count++;
			}
			cur.close();
		}
		// A new list on each build, so a caller still holding the previous one keeps that
		// snapshot.
		buckets = new ArrayList<ImageBucket>(map.values());
		return buckets;
	}
}
