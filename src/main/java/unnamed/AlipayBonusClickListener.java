/*
 * Click handler for the dialog's Alipay bonus option: it closes the dialog, then asks the activity
 * to run alipay2 with the current topic's id, the topic author's id and the text given at
 * construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class AlipayBonusClickListener implements View.OnClickListener {

	final TopicDetailActivity activity;
	final Dialog dialog;
	final String text;
	
	public AlipayBonusClickListener(TopicDetailActivity activity, Dialog dialog, String text){
		this.activity = activity;
		this.dialog = dialog;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.alipay2(TopicDetailActivity.getTopic(activity)._id, TopicDetailActivity.getTopic(activity).author._id,text);
	}
}
