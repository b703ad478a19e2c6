/*
 * Opens TopicDetailActivity for the topic tied to a banner entry of MainHomeFragment. It passes
 * the topic's _id under "topicid" and the fixed string "2" under "type".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.fragment.MainHomeFragment;

public class HomeBannerTopicClickListener implements View.OnClickListener {

    final MainHomeFragment fragment;
    final TopicsResult_Topic topic;
    
    public HomeBannerTopicClickListener(MainHomeFragment mainhomefragment, TopicsResult_Topic topicsresult_topic)
    {
        
        fragment = mainhomefragment;
        topic = topicsresult_topic;
    }
    
    @Override
    public void onClick(View view) {
        TopicsResult_Topic topicsresult_topic = this.topic;
        // The Intent is built from the fragment's activity, so the fragment must still be attached
        // when the click arrives; getActivity returns null once it is detached.
        Intent intent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
        intent.putExtra("topicid", topicsresult_topic._id);
        intent.putExtra("type", "2");
        fragment.getActivity().startActivity(intent);
    }

}
