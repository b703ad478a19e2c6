/*
 * On click, passes the captured topic's url and the Huati adapter's activity to SchemaUtil.open;
 * it works like the adapter-4 schema listener but for a different adapter type.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.CommunityTopicListAdapterHuati;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.SchemaUtil;

public class CommunityHuatiSchemaClickListener implements OnClickListener {
	final CommunityTopicListAdapterHuati adapter;
	final TopicsResult_Topic topic;

	public CommunityHuatiSchemaClickListener(CommunityTopicListAdapterHuati adapter, TopicsResult_Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		SchemaUtil.open(CommunityTopicListAdapterHuati.getActivity(adapter), topic.url);
	}
}
