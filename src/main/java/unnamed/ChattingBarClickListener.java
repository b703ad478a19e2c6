/*
 * One click handler shared by the chat bar's buttons, dispatching on the view id. The two switches
 * swap the record view and the text field. Send hides the input and posts the message. The answer
 * button logs a stat event, then starts answering.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.utils.StatUtil;

/**
 * Chat bar buttons: the voice and keyboard switches toggle between the record button and the text
 * field, send posts the text, and the answer button starts answering.
 */
public class ChattingBarClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;

	public ChattingBarClickListener(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_switch_audio:
			// The input is hidden before the text field goes, so it does not stay up over the
			// record view.
			activity.hideInputMode();
			AdviserDetailActivity.getRecordView(activity).setVisibility(View.VISIBLE);
			activity.mEditTextContent.setVisibility(View.GONE);
			break;
		case R.id.btn_switch_emoji:
			// Switching back only shows the field; nothing here opens the input.
			AdviserDetailActivity.getRecordView(activity).setVisibility(View.GONE);
			activity.mEditTextContent.setVisibility(View.VISIBLE);
			break;
		case R.id.send_btn:
			// Nothing is sent without a signed-in user.
			if (!TextUtils.isEmpty(GlobalConstants.userid)) {
				activity.hideInputMode();
				AdviserDetailActivity.sendMessage(activity);
			}
			break;
		case R.id.adviser_answer_btn:
			StatUtil.onEvent(activity, "start");
			AdviserDetailActivity.startAnswer(activity);
			break;
		// Other view ids that share this listener are ignored.
		default:
			break;
		}
	}
}
