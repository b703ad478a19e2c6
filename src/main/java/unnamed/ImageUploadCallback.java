/*
 * Reports one image upload's outcome, slot index, remote URL, local path and size.
 */
package unnamed;

public interface ImageUploadCallback {
	void onImageUploaded(boolean success, int index, String url, String localPath, int width, int height);
}
