/*
 * Logs the outcome of a multi-target follow request under UmengShare.TAG: one line on start and,
 * only when the status code is 200, one line per child entry with its key and integer value. Other
 * status codes log nothing.
 */
package unnamed;

import android.util.Log;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.torlavia.client.utils.UmengShare;

import java.util.Map;
import java.util.Set;

public class MulStatusShareListener implements SocializeListeners.MulStatusListener{
	final UmengShare share;
	public MulStatusShareListener(UmengShare share) {
		this.share = share;
	}

	@Override
	public void onStart() {
		Log.d(UmengShare.TAG, "Follow Start");
	}

	@Override
	public void onComplete(MultiStatus followsStatus, int stCode,
			SocializeEntity entity) {
		if (stCode == 200) {
			Map<String, Integer> allData = followsStatus.getAllChildren();
			Set<String> keys = allData.keySet();
			for (String key : keys) {
				Log.d(UmengShare.TAG, key + "    " + allData.get(key));
			}
		}
	}
}
