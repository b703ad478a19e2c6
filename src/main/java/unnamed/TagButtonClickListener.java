/*
 * Tag button on the find-user screen: a click opens the user list for the tag captured at
 * construction, passing its id and title to FindUserActivity.startUserList.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.FindUserActivity;
import com.torlavia.client.bean.InitTag;

public class TagButtonClickListener implements OnClickListener {
	FindUserActivity activity;
	InitTag tag;

	public TagButtonClickListener(FindUserActivity activity, InitTag tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		FindUserActivity.startUserList(activity, tag.id, tag.title);
	}
}
