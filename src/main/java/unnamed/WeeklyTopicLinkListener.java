package unnamed;

import android.view.View;

import com.torlavia.client.adapter.WeeklyTopicListAdapter;
import com.torlavia.client.bean.WeeklyTopicResult_Item_Topic;
import com.torlavia.client.utils.SchemaUtil;

public class WeeklyTopicLinkListener implements View.OnClickListener {
    
    final WeeklyTopicListAdapter adapter;
    final WeeklyTopicResult_Item_Topic topic;
    
    public WeeklyTopicLinkListener(WeeklyTopicListAdapter a, WeeklyTopicResult_Item_Topic t){
        adapter = a;
        topic = t;
    }
    
    @Override
    public void onClick(View v) {
        SchemaUtil.open(adapter.getContext(), topic.url);
    }
}
