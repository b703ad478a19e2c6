/*
 * Opens a hot-topic item's URL through SchemaUtil.open using the adapter's context. The item is
 * held by reference, so a change to its url before the click is what gets opened.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.HotsTopicAnswerListAdapter;
import com.torlavia.client.bean.HotTopicResult_Item;
import com.torlavia.client.utils.SchemaUtil;

public class HotTopicItemClickListener implements View.OnClickListener {
	
	final HotsTopicAnswerListAdapter adapter;
	final HotTopicResult_Item item;
	
	public HotTopicItemClickListener(HotsTopicAnswerListAdapter adapter,
			HotTopicResult_Item item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SchemaUtil.open(adapter.getContext(), item.url);
	}
}
