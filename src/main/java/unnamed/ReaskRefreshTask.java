/*
 * Posted after type-4 replies are merged. On the main thread it clears the detail adapter and
 * refills it from the activity's current answer list.
 */
package unnamed;

import com.torlavia.client.activity.ConsultDetailActivity;

class ReaskRefreshTask implements Runnable {
    final ImageUploadTask2 owner;

    ReaskRefreshTask(ImageUploadTask2 imageUploadTask2) {
        owner = imageUploadTask2;
    }

    @Override
    public void run() {
        ConsultDetailActivity.getAdapter(owner.activity).clear();
        ConsultDetailActivity.getAdapter(owner.activity).addAll(ConsultDetailActivity.getAnswers(owner.activity));
    }
}
