/*
 * Posted by HotsTopicListCallback to stop the hot-topics list's refresh indicator, reaching the
 * activity through the callback's activity field.
 */
package unnamed;

import com.torlavia.client.activity.HotsTopicAnswerActivity;

class HotsTopicRefreshDoneRunnable implements Runnable {

	HotsTopicListCallback callback;

	HotsTopicRefreshDoneRunnable(HotsTopicListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		HotsTopicAnswerActivity.getListView(callback.activity).onRefreshComplete();
	}
}
