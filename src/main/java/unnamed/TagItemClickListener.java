/*
 * Tag item on the find-user screen: a click passes the stored tag's id and title to
 * FindUserActivity.startUserList, opening that tag's user list.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.FindUserActivity;
import com.torlavia.client.bean.InitTag;

public class TagItemClickListener implements OnClickListener {

	FindUserActivity activity;
	InitTag tag;

	public TagItemClickListener(FindUserActivity activity, InitTag tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		FindUserActivity.startUserList(activity, tag.id, tag.title);
	}
}
