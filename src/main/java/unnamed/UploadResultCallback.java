/*
 * Receives each image upload outcome: success flag, position, URL, local path and size.
 */
package unnamed;

public interface UploadResultCallback {

	public abstract void onUploadResult(boolean success, int i,
		String url, String filePath, int width, int height);

}
