/*
 * Swaps a PhotoView and its ProgressBar as Universal Image Loader reports a load. When loading
 * starts, the photo is hidden and the bar shown. When the load completes, fails or is cancelled,
 * the photo is shown again and the bar hidden. The callback arguments are ignored; only the two
 * views captured at construction change.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torlavia.client.adapter.PageAdapterNew;
import com.torlavia.client.view.photoview.PhotoView;

public class ImageLoadProgressListener implements ImageLoadingListener {

  final PageAdapterNew adapter;
  final PhotoView photoView;
  final ProgressBar progressBar;

  public ImageLoadProgressListener(PageAdapterNew adapterp, PhotoView photoViewp, ProgressBar progressBarp) {
    adapter = adapterp;
    photoView = photoViewp;
    progressBar=progressBarp;
  }

  @Override
  public void onLoadingStarted(String location, View view) {
    photoView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadingFailed(String location, View view, FailReason failreason) {
    // Failure ends exactly as success and cancellation do, so the bar never stays on screen once a
    // load has ended.
    photoView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onLoadingComplete(String location, View view, Bitmap bitmap) {
    photoView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onLoadingCancelled(String location, View view) {
    photoView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
  }
}
