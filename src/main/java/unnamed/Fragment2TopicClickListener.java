package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.fragment.MainCommunityFragment2;

public class Fragment2TopicClickListener implements View.OnClickListener {
    
    final MainCommunityFragment2 fragment;
    final TopicsResult_Topic topic;
    
    public Fragment2TopicClickListener(MainCommunityFragment2 f, TopicsResult_Topic t){
        fragment = f;
        topic = t;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent =new Intent(fragment.getActivity(), TopicDetailActivity.class);
        intent.putExtra("topicid", topic._id);
        intent.putExtra("type", "2");
        fragment.getActivity().startActivity(intent);
    }
}
