/*
 * Switches the chat bar between voice and text input and sends text comments, choosing by the
 * clicked view's id. The 2131361865 case moves to voice mode, 2131361866 moves back to text mode,
 * and 2131362037 sends; other ids are ignored. A send also posts a HideInputModeRunnable2 so the
 * keyboard is hidden after a delay.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.TopicDetailActivity;

public class ChattingBarClickListener3 implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // Hides the voice button, send button and text field, and shows the keyboard and
            // record buttons.
            case 2131361865:
                TopicDetailActivity.getVoiceButton(activity).setVisibility(View.GONE);
                TopicDetailActivity.getSendButton(activity).setVisibility(View.GONE);
                TopicDetailActivity.getKeyboardButton(activity).setVisibility(View.VISIBLE);
                TopicDetailActivity.getRecordButton(activity).setVisibility(View.VISIBLE);
                activity.mEditTextContent.setVisibility(View.GONE);
                break;

            case 2131361866:
            	System.out.println("chattingBarlListener  -chatting_keyboard_btn---");
                // Text mode hides the input first, then swaps the buttons back and shows the edit
                // field.
                activity.hideInputMode();
                TopicDetailActivity.getVoiceButton(activity).setVisibility(View.VISIBLE);
                TopicDetailActivity.getSendButton(activity).setVisibility(View.VISIBLE);  
                TopicDetailActivity.getKeyboardButton(activity).setVisibility(View.GONE);
                TopicDetailActivity.getRecordButton(activity).setVisibility(View.GONE);
                
                activity.mEditTextContent.setVisibility(View.VISIBLE);
                // Clearing the tag and hint leaves the field without anything that was attached to
                // it earlier.
                activity.mEditTextContent.setTag(null);
                activity.mEditTextContent.setHint("");
                break;

            case 2131362037:
                // Sending is skipped when GlobalConstants.userid is null or empty, and then no
                // keyboard hide is scheduled either.
                if (!TextUtils.isEmpty(GlobalConstants.userid)) {
                    // The hide runs 500 ms later on the edit field's message queue, after the
                    // sendTextComment call below has been made.
                    activity.mEditTextContent.postDelayed(new HideInputModeRunnable2(this), 500L);
                    // API types 3 and 4 both send a text comment; any other type sends nothing.
                    switch (activity.chattingBarAPIType()) {
                        case 3:
                            TopicDetailActivity.sendTextComment(activity);
                            break;
                        case 4:
                            TopicDetailActivity.sendTextComment(activity);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    public ChattingBarClickListener3(TopicDetailActivity topicDetailActivity) {
        super();
        activity = topicDetailActivity;
    }

    final TopicDetailActivity activity;
}
