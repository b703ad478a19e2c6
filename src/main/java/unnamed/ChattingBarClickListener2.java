/*
 * Routes clicks on the consult screen's chat bar by view id. The four cases switch the bar to
 * voice mode, switch it back to text mode, send the typed answer, or start answering. The voice
 * and keyboard cases set the same four views in opposite ways, so a change to one must be mirrored
 * in the other.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.utils.StatUtil;

public class ChattingBarClickListener2 implements View.OnClickListener {
	final ConsultDetailActivity activity;

	public ChattingBarClickListener2(ConsultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击录音按钮
		case 2131361865:
			ConsultDetailActivity.getPictureButton(activity).setVisibility(View.GONE);
			ConsultDetailActivity.getCameraButton(activity).setVisibility(View.VISIBLE);
			ConsultDetailActivity.getVoiceButton(activity).setVisibility(View.VISIBLE);
			activity.mEditTextContent.setVisibility(View.GONE);
			break;
		// 点击键盘图标
		case 2131361866:
			System.out.println("chattingBarlListener  -chatting_keyboard_btn---");
			activity.hideInputMode();
			ConsultDetailActivity.getPictureButton(activity).setVisibility(View.VISIBLE);
			ConsultDetailActivity.getCameraButton(activity).setVisibility(View.GONE);
			ConsultDetailActivity.getVoiceButton(activity).setVisibility(View.GONE);
			activity.mEditTextContent.setVisibility(View.VISIBLE);
			// Going back to text mode also clears the field's tag and empties its hint.
			activity.mEditTextContent.setTag(null);
			activity.mEditTextContent.setHint("");
			break;
		// 点击发送按钮发送文本
		case 2131361868:
			// With no user id set, the send click does nothing. Otherwise the keyboard is hidden
			// 500 ms later through a posted runnable, while the answer goes out at once.
			if (!TextUtils.isEmpty(GlobalConstants.userid)) {
				activity.mEditTextContent.postDelayed(new HideInputModeRunnable(this),
						500);
				// API types 1 and 2 both call sendAnswer. Any other type sends nothing, although
				// the keyboard hide is still scheduled.
				switch (activity.chattingBarAPIType()) {
				case 1:
					ConsultDetailActivity.sendAnswer(activity);
					break;
				case 2:
					ConsultDetailActivity.sendAnswer(activity);
					break;
				default:
					break;
				}
			}
			break;
		// Logs a "start" stat event before starting the answer.
		case 2131361873:
			StatUtil.onEvent(activity, "start");
			ConsultDetailActivity.startAnswer(activity);
			break;
		default:
			break;
		}
	}
}
