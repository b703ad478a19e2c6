package unnamed;

import com.torlavia.client.activity.AdviserDetailActivity;

class RecordPressRunnable implements Runnable {
	final RecordTouchListener host;

	RecordPressRunnable(final RecordTouchListener l) {
		host = l;
	}
	
	@Override
	public void run() {
		// Starts long-press recording only if recordStartTime is still set, i.e. not yet released.
		if(host.activity.recordStartTime > 0) {	
			if(System.currentTimeMillis() - host.activity.recordStartTime >= 500) {
				AdviserDetailActivity.startLongPressRecord(host.activity);  
            }  
        }
	}
}
