/*
 * Holds the picker's folder path on external storage and a recursive delete that empties each
 * subfolder depth-first before removing the folder itself.
 */
package com.torlavia.photos;

import android.os.Environment;

import java.io.File;

/**
 * The picker's folder on external storage.
 */
public class FileUtils {
	/**
	 * Computed once when the class loads.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/msb/photos/";

	/**
	 * Deletes the folder at path with everything in it; a missing folder is left alone.
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory())
			return;
		for (File file : dir.listFiles()) {
			if (file.isDirectory())
				deleteDir(file.getPath());
			else
				file.delete();
		}
		// Done last because a directory can only be deleted once it is empty.
		dir.delete();
	}
}
