/*
 * Callback for one upload outcome, with the last index and the success and failure counts.
 */
package unnamed;

public interface ResultHandler {
    void onResult(boolean success, int lastIndex, String uid, String url, int unSuccessCount, int successCount);
}
