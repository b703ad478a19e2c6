/*
 * Delayed check posted on touch down. It starts recording only while the press is still held, that
 * is, while recordStartTime is still set and at least 500 ms have passed since then. A release
 * resets recordStartTime to 0, so a short tap never records.
 */
package unnamed;

import com.torlavia.client.activity.TopicDetailActivity;

class RecordHoldRunnable2 implements Runnable {

    @Override
    public void run() {
    	if(this.touchListener.activity.recordStartTime>0 && System.currentTimeMillis()-this.touchListener.activity.recordStartTime>=500)
    	{
    		TopicDetailActivity.startRecording(this.touchListener.activity);
    	}
    }

    RecordHoldRunnable2(RecordTouchListener3 recordtouchlistener2) {
        super();
        touchListener = recordtouchlistener2;
    }

    final RecordTouchListener3 touchListener;
}
