/*
 * Opens the url stored on a topic through SchemaUtil when its view is clicked.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.SchemaUtil;

public class HomeTopicUrlClickListener implements View.OnClickListener {

    final MainHomeFragment fragment;
    
    final TopicsResult_Topic topic;
    
    public HomeTopicUrlClickListener(MainHomeFragment mainhomefragment, TopicsResult_Topic topicsresult_topic)
    {
        super();
        this.fragment = mainhomefragment;
        topic = topicsresult_topic;
    }
    
    @Override
    public void onClick(View view) {
        // topic.url is read at click time, not when the listener is built, so whatever url the
        // topic holds at that moment is the one opened.
        SchemaUtil.open(fragment.getActivity(), topic.url);
    }

}
