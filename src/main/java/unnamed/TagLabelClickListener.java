/*
 * Tag label on the find-user screen: a click opens the user list for the stored tag through
 * FindUserActivity.startUserList, using its id and title.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.FindUserActivity;
import com.torlavia.client.bean.InitTag;

public class TagLabelClickListener implements View.OnClickListener {
	FindUserActivity activity;
	InitTag tag;

	public TagLabelClickListener(FindUserActivity hotLabelBtn,
			InitTag initTag) {
		this.activity = hotLabelBtn;
		this.tag = initTag;
	}

	@Override
	public void onClick(View v) {
		FindUserActivity.startUserList(activity, tag.id, tag.title);
	}

}
