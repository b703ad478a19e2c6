/*
 * Reports the callback's audio item as a failed upload through FileUploadService.notifyUploadFail
 * with the service's database; AudioUploadCallback queues it for every rejected storage answer.
 */
package unnamed;

import com.torlavia.client.service.FileUploadService;

class RetryUploadRunnable
        implements Runnable
{
    final AudioUploadCallback callback;

    RetryUploadRunnable(AudioUploadCallback callback)
    {
        this.callback = callback;
    }

    public void run()
    {
        FileUploadService.notifyUploadFail(callback.service, callback.msb, FileUploadService.getDb(callback.service));
    }
}
