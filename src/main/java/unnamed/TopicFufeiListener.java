/*
 * Click handler that forwards each click on its view to the activity's gotofufeizixun, keeping no
 * state beyond the activity reference.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class TopicFufeiListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    public TopicFufeiListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotofufeizixun();
    }

}
