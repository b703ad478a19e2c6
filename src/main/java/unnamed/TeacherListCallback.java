/*
 * Receives the result of a user list request and, only when a result arrived with status 0, hands
 * its users to the activity through forwardInvitedUsers. A null result or a nonzero status is
 * dropped with no message and no UI change.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.bean.UserListResult;

public class TeacherListCallback extends AjaxCallback<UserListResult> {

	final MainProblemTeacherActivity activity;

	public TeacherListCallback(MainProblemTeacherActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, UserListResult result, AjaxStatus status) {
		handleResult(url, result, status);
	}

	public void handleResult(String url, UserListResult result, AjaxStatus status) {
		if (result != null && result.status == 0) {
			MainProblemTeacherActivity.forwardInvitedUsers(activity, result.users);
		}
	}
}
