/*
 * Switches the main activity to the question list tab. It records tab 2, logs a "questlist" stat
 * event, shows the question fragment and highlights tab 2.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.fragment.MainQuestionFragment_v3;
import com.torlavia.client.utils.StatUtil;

public class QuestionListTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	public QuestionListTabClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.currentTab = 2;
		StatUtil.onEvent(activity, "questlist");
		// The fragment is created only on the first click; later clicks reuse the instance kept in
		// the activity.
		if (MainActivity.getQuestionFragment(activity) == null) {
			MainActivity.setQuestionFragment(activity, new MainQuestionFragment_v3());
		}
		activity.switchContent(MainActivity.getQuestionFragment(activity));
		activity.setTabBg(2);
	}
}
