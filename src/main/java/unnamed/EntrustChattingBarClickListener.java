/*
 * Routes clicks on the entrust screen's chat bar by view id, with the same ids and the same four
 * actions as the consult screen's listener: voice mode, text mode, send and start. The voice case
 * hides the voice button and shows the keyboard and press-to-talk buttons. The keyboard case
 * reverses all three and brings back the text field with its tag and hint cleared.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.utils.StatUtil;

public class EntrustChattingBarClickListener implements View.OnClickListener {
	final EntrustDetailActivity activity;

	public EntrustChattingBarClickListener(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 点击录音按钮
			case 2131361865:
				EntrustDetailActivity.getVoiceButton(activity).setVisibility(View.GONE);
				EntrustDetailActivity.getKeyboardButton(activity).setVisibility(View.VISIBLE);
				EntrustDetailActivity.getPressToTalkButton(activity).setVisibility(View.VISIBLE);
				activity.mEditTextContent.setVisibility(View.GONE);
				break;
			// 点击键盘图标
			case 2131361866:
				System.out.println("chattingBarlListener  -chatting_keyboard_btn---");
				activity.hideInputMode();
				EntrustDetailActivity.getVoiceButton(activity).setVisibility(View.VISIBLE);
				EntrustDetailActivity.getKeyboardButton(activity).setVisibility(View.GONE);
				EntrustDetailActivity.getPressToTalkButton(activity).setVisibility(View.GONE);
				activity.mEditTextContent.setVisibility(View.VISIBLE);
				activity.mEditTextContent.setTag(null);
				activity.mEditTextContent.setHint("");
				break;
			// 点击发送按钮发送文本
			case 2131361868:
				// Nothing happens without a user id. Otherwise a posted runnable hides the input
				// mode after 500 ms, while the answer is sent right away.
				if (!TextUtils.isEmpty(GlobalConstants.userid)) {
					activity.mEditTextContent.postDelayed(new EntrustHideInputModeRunnable(this),
							500);
					// Types 1 and 2 take the same path. Other types send nothing.
					switch (activity.chattingBarAPIType()) {
						case 1:
							EntrustDetailActivity.sendAnswer(activity);
							break;
						case 2:
							EntrustDetailActivity.sendAnswer(activity);
							break;
						default:
							break;
					}
				}
				break;
			// A "start" stat event is logged before startEntrustAnswer runs.
			case 2131361873:
				StatUtil.onEvent(activity, "start");
				EntrustDetailActivity.startEntrustAnswer(activity);
				break;
			default:
				break;
		}
	}
}
