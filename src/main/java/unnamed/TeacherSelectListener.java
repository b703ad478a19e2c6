/*
 * Click handler for one user row in a single-choice list. It hides and deselects the check box of
 * every other row, matching each row's tag against this user's id. It then toggles this row's box
 * and reports the user, or null when deselected, through forwardSelectLaw.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.bean.UserResult_User;

public class TeacherSelectListener implements View.OnClickListener {

	final MainProblemTeacherActivity activity;

	final LinearLayout layout;

	final UserResult_User user;

	public TeacherSelectListener(MainProblemTeacherActivity activity, LinearLayout layout, UserResult_User user) {
		this.activity = activity;
		this.layout = layout;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			// Every child must carry a tag, since getTag() is dereferenced; the row tagged with
			// this user's id is skipped so its state can be toggled below.
			if (!view.getTag().equals(user._id)) {
				ImageView imbox = (ImageView) view.findViewById(R.id.selectbox);
				imbox.setVisibility(View.GONE);
				imbox.setSelected(false);
			}

		}
		ImageView imbox = (ImageView) v.findViewById(R.id.selectbox);
		// Example: a first click selects and shows the box and forwards the user; a second click
		// on the same row clears it and forwards null.
		if (imbox.isSelected()) {
			imbox.setSelected(false);
			imbox.setVisibility(View.GONE);
			MainProblemTeacherActivity.forwardSelectLaw(activity, (UserResult_User) null);
		} else {
			imbox.setSelected(true);
			imbox.setVisibility(View.VISIBLE);
			MainProblemTeacherActivity.forwardSelectLaw(activity, user);
		}
	}

}
