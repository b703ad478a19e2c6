/*
 * Runs on the UI thread after type-3 image replies are merged. It empties the detail screen's
 * adapter and refills it from the activity's answer list, so the list shows the new entries.
 */
package unnamed;

import com.torlavia.client.activity.ConsultDetailActivity;

class AnswerRefreshTask implements Runnable {
    final ImageUploadTask2 owner;

    AnswerRefreshTask(ImageUploadTask2 imageUploadTask2) {
        owner = imageUploadTask2;
    }

    @Override
    public void run() {
        ConsultDetailActivity.getAdapter(owner.activity).clear();
        ConsultDetailActivity.getAdapter(owner.activity).addAll(ConsultDetailActivity.getAnswers(owner.activity));
    }
}
