/*
 * Resizes the bottom input layout according to focus: 80 dp while the input field has focus and 40
 * dp once it loses focus.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.torlavia.client.activity.TopicDetailActivity;

public class InputFocusChangeListener implements View.OnFocusChangeListener
{

	/* (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus)
		{
			// On focus loss, when getText() is non-null and not equal to the empty string, the
			// hint is reset and replyId and sectionId are cleared.
			if (activity.input_edittext.getText() != null
					&& !activity.input_edittext.getText().equals(""))
			{
				activity.input_edittext.setHint("评论");
				activity.replyId = null;
				activity.sectionId = null;
			}
			ViewGroup.LayoutParams param = activity.bottom_input_layout.getLayoutParams();
			// dp2px converts the dp value for this screen, and the params are set again so the
			// layout picks up the new height.
			param.height = activity.dp2px(40.0F);
			activity.bottom_input_layout.setLayoutParams(param);
		}
		else
		{
			ViewGroup.LayoutParams param = activity.bottom_input_layout.getLayoutParams();
			param.height = activity.dp2px(80.0F);
			activity.bottom_input_layout.setLayoutParams(param);
		}
	}

	public InputFocusChangeListener(TopicDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	final TopicDetailActivity activity;

}
