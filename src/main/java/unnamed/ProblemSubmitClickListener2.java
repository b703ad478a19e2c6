/*
 * Submit button of the problem-teacher screen: a click calls
 * MainProblemTeacherActivity.forwardExchange with false and does nothing else itself.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.MainProblemTeacherActivity;

public class ProblemSubmitClickListener2 implements OnClickListener {
	
	MainProblemTeacherActivity activity;

	public ProblemSubmitClickListener2(MainProblemTeacherActivity activity) {
		this.activity = activity;	
	}

	@Override
	public void onClick(View v) {
		MainProblemTeacherActivity.forwardExchange(activity, false);
	}
}
