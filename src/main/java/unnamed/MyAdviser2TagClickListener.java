/*
 * Click handler for a tag item that opens the tag's URL through SchemaUtil.open.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.my.MyAdviser2Activity;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.utils.SchemaUtil;

import java.util.List;

public class MyAdviser2TagClickListener implements
		OnClickListener {
	
	final MyAdviser2Activity activity;
	/**
	 * This is a raw list and each entry is cast to InitTag, so an element of another type throws
	 * ClassCastException on click.
	 */
	final List tags;
	final int position;

	public MyAdviser2TagClickListener(MyAdviser2Activity activity, List tags,
			final int position) {
		this.activity = activity;
		this.tags = tags;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The list is read at click time, so position must still be in range then.
		InitTag tag = (InitTag) tags.get(position);
		String url = tag.url;
		// A null or empty URL makes the click a no-op.
		if (url != null && !url.equals("")) {
			SchemaUtil.open(activity, url);
		}
	}

}
