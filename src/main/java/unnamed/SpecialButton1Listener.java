/*
 * Click listener that records the specialh5 statistics event, then opens the URL of the second
 * button in the activity's loaded special result through SchemaUtil.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.SpecialActivity;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class SpecialButton1Listener implements View.OnClickListener {

	final SpecialActivity activity;

	public SpecialButton1Listener(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, "specialh5");
		// Needs a result already stored by SpecialLoadCallback, with at least two buttons.
		String url = SpecialActivity.getSpecialResult(activity).special.buttons.get(1).url;
		SchemaUtil.open(activity, url);
	}

}
