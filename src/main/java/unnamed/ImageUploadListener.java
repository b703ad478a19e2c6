/*
 * Callback for one image upload: a success flag, the slot index, the URL, the source path and the
 * pixel size.
 */
package unnamed;

public interface ImageUploadListener {
    void onImageUploaded(boolean success, int index, String url, String origin,
                         int width, int height);
}
