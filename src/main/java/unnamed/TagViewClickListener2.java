/*
 * Tag view on the find-user screen: a click hands the tag captured at construction, its id and
 * title, to FindUserActivity.startUserList to show its users.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.FindUserActivity;
import com.torlavia.client.bean.InitTag;

public class TagViewClickListener2 implements OnClickListener {

	FindUserActivity activity;
	InitTag tag;

	public TagViewClickListener2(FindUserActivity activity, InitTag tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		FindUserActivity.startUserList(activity, tag.id, tag.title);
	}
}
