/*
 * Click listener on a TextView that switches the special_header_tv_desc description between its
 * full height and a fixed 75dp height. It relabels the clicked view to match the new state.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavia.client.R;
import com.torlavia.client.activity.SpecialActivity;

public class SpecialExpandToggleListener implements View.OnClickListener {

	final SpecialActivity activity;

	public SpecialExpandToggleListener(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		// The current label decides the state. "全部" expands the description to WRAP_CONTENT and
		// changes the label to "收起", while "收起" collapses it to dp2px(75) and changes it back to
		// "全部". Any other text does nothing.
		if (tv.getText().equals("全部")) {
			SpecialActivity.getAQuery(activity).id(R.id.special_header_tv_desc)
					.getTextView()
					.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tv.setText("收起");
		} else if (tv.getText().equals("收起")) {
			SpecialActivity.getAQuery(activity)
					.id(R.id.special_header_tv_desc)
					.getTextView()
					.setLayoutParams(
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.dp2px(75.0F)));
			tv.setText("全部");
		}
	}

}
