package com.torlavia.client.protocol;

import com.torlavia.client.GlobalConstants;

public class XxmdClientImageApi {

	/**
	 * Turns a stored image path into a full URL. Null or blank input gives null.
	 */
	public static String getHxImageUrl(String image_path) {
		String path = null;
		if (image_path == null || image_path.trim().length() == 0) {
			return null;
		}
		path = image_path.trim();
		if (!path.startsWith("http://")) {
			path = GlobalConstants.ServerImage + path;
		}
		return path;
	}

	public static String getHxImageUrlForHW(String image_path) {
		String path = null;
		if (image_path == null || image_path.trim().length() == 0) {
			return null;
		}
		// The style suffix goes on before the prefix check. For example, " a/b.jpg " becomes
		// ServerImage + "a/b.jpg!hw".
		path = image_path.trim() + "!hw";
		if (!path.startsWith("http://")) {
			path = GlobalConstants.ServerImage + path;
		}
		return path;
	}

	public static String getHxImageUrlForWeb10(String image_path) {
		String path = null;
		if (image_path == null || image_path.trim().length() == 0) {
			return null;
		}
		path = image_path.trim() + "!web10";
		if (!path.startsWith("http://")) {
			path = GlobalConstants.ServerImage + path;
		}
		return path;
	}

	public static String getHxImageUrlForIOS(String image_path) {
		String path = null;
		if (image_path == null || image_path.trim().length() == 0) {
			return null;
		}
		path = image_path.trim() + "!ios5";
		if (!path.startsWith("http://")) {
			path = GlobalConstants.ServerImage + path;
		}
		return path;
	}
}
