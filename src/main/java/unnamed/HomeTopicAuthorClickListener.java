/*
 * Opens UserActivity for the author of a topic shown on MainHomeFragment, passing the author's
 * type as text under "type" and the author's _id under "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.fragment.MainHomeFragment;

public class HomeTopicAuthorClickListener implements View.OnClickListener {

    final MainHomeFragment fragment;
    final TopicsResult_Topic topic;
    
    public HomeTopicAuthorClickListener(MainHomeFragment mainhomefragment, TopicsResult_Topic topicsresult_topic)
    {
        
        fragment = mainhomefragment;
        topic = topicsresult_topic;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), UserActivity.class);
        // String.valueOf turns the type into text, so the receiving activity gets a string extra.
        // topic.author must be non-null when the click arrives, or this line throws.
        intent.putExtra("type", String.valueOf(topic.author.type));
        intent.putExtra("id", topic.author._id);
        fragment.getActivity().startActivity(intent);
    }

}
