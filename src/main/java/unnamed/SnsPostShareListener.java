/*
 * Reports a share result with a short toast on UmengShare's activity: a success text for status
 * 200, a not-authorised text for -101, and a generic failure text for any other code.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.torlavia.client.utils.UmengShare;

	public class SnsPostShareListener implements SocializeListeners.SnsPostListener {
		final UmengShare share;
		public SnsPostShareListener(UmengShare share) {
			this.share = share;
		}
		@Override
		public void onStart() {
			
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			if (stCode == 200) {
				Toast.makeText(UmengShare.getActivity(share), "分享成功", Toast.LENGTH_SHORT).show();
			} else {
				String eMsg = "分享失败";
				if (stCode == -101){
					eMsg = "没有授权";
				}
				
				Toast.makeText(UmengShare.getActivity(share), eMsg,Toast.LENGTH_SHORT).show();
			}
		}
	}
