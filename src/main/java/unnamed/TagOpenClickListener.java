/*
 * Opens the page linked to one tag on the find-user screen. Each click logs the usertop stat
 * event, looks up the tag at the stored position, and opens its url through SchemaUtil.open when
 * the url is neither null nor empty.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.FindUserActivity;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

import java.util.List;

public class TagOpenClickListener implements OnClickListener {
	FindUserActivity activity;
	List tags;
	int position;

	public TagOpenClickListener(FindUserActivity activity, List tags,
			int position) {
		this.activity = activity;
		this.tags = tags;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, "usertop");
		// The list is read at click time rather than copied, so the tag opened is whatever sits at
		// that position then; the position must still be in range.
		InitTag tag = (InitTag) tags.get(position);
		String url = tag.url;
		if (url != null && !url.equals("")) {
			SchemaUtil.open(activity, url);
		}
	}
}
