/*
 * Success step posted by ImageUploadHandler. It closes the owning activity's progress dialog, then
 * broadcasts the new image URL as an UpdateImageEvent on the default EventBus.
 */
package unnamed;

import com.torlavia.client.event.UpdateImageEvent;

import de.greenrobot.event.EventBus;

class ImageUpdateTask implements Runnable {

  final ImageUploadHandler handler;
  final String url;

  ImageUpdateTask(final ImageUploadHandler handler, final String url) {
    this.handler = handler;
    this.url = url;
  }

  @Override
  public void run() {
    handler.owner.activity.weixinDialog.cancel();
    EventBus.getDefault().post(new UpdateImageEvent(url));
  }
}
